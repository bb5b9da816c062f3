package co.ixrinex.android.chanchan.request;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.libraries.network.volley.request.TimedRequest;

import com.android.volley.Response;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request built here parses with the application's Gson, so all requests share one Gson
 * configuration.
 */
public class JsonRequest<T> extends TimedRequest<T> {

	public JsonRequest(int method, String url, JSONObject json, Class type, Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
		super(method, url, MyApplication.getInstance().getGson(), json, type, listener, errorListener, tag);
	}

	/**
	 * For answers of a generic type, e.g. a list through a TypeToken.
	 */
	public JsonRequest(int method, String url, JSONObject json, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
		super(method, url, MyApplication.getInstance().getGson(), json, type, listener, errorListener, tag);
	}

	/**
	 * Sends a JSON array body.
	 */
	public JsonRequest(int method, String url, Type type, JSONArray json, Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
		super(method, url, MyApplication.getInstance().getGson(), json, type, listener, errorListener, tag);
	}
}
