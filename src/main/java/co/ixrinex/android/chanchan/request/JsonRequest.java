package co.ixrinex.android.chanchan.request;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.libraries.network.http.request.TimedRequest;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Every request built here parses with the Gson held by the application's request queue, so all
 * requests share one Gson configuration.
 */
public class JsonRequest<T> extends TimedRequest<T> {

	public JsonRequest(int method, String url, JSONObject json, Class type, Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
		super(method, url, MyApplication.getRequestQueue().getGson(), json, type, listener, errorListener, tag);
	}
}
