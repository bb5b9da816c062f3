/*
 * Sends a request body given as a JSON object, JSON array or string, then turns the server's
 * answer into T with the given Gson and type. Both public constructors turn their JSON into text
 * and pass it to the protected one, so getBody only ever deals with a string. Volley calls
 * parseNetworkResponse to build the result, and deliverResponse then hands that result to the
 * listener. cancel and deliverResponse share one lock on the listener, so once cancel has
 * returned, deliverResponse has no listener to call.
 */
package co.ixrinex.android.libraries.network.volley.request;

import co.ixrinex.android.libraries.BaseApplication;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request: sends its body as JSON, parses the answer with the given Gson into the given
 * class or type, and sends the signed-in user's access token in the "access_token" header.
 * BaseApplication gives it its timeout when it is queued.
 */
public class TimedRequest<T> extends LoggableRequest<T> {

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private final Gson gson;
    private final Type type;
    private final String body;
    private Response.Listener<T> listener;

    public TimedRequest(int method, String url, Gson gson, JSONObject body, Type type,
                        Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
        // A null JSON body becomes a null string, so getBody returns null for this request.
        this(method, url, gson, body == null ? null : body.toString(), type, listener, errorListener, tag);
    }

    public TimedRequest(int method, String url, Gson gson, JSONArray body, Type type,
                        Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
        this(method, url, gson, body == null ? null : body.toString(), type, listener, errorListener, tag);
    }

    protected TimedRequest(int method, String url, Gson gson, String body, Type type,
                           Response.Listener<T> listener, Response.ErrorListener errorListener, String tag) {
        super(method, url, errorListener, tag);
        this.gson = gson;
        this.type = type;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The headers are copied into a new map, so the put below never changes the map the
        // superclass returned.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        BaseApplication application = BaseApplication.getInstance();
        // When there is no application instance or no token, the header is left out rather than
        // sent empty.
        String token = application == null ? null : application.getUserToken();
        if (token != null && token.length() > 0) {
            headers.put("access_token", token);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // The body is encoded as UTF-8, the charset that CONTENT_TYPE declares.
            return body == null ? null : body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the answer's Content-Type header and falls back to UTF-8 when
            // the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // When the answer is empty, Gson returns null, and that null is delivered as a
            // successful result.
            T result = gson.fromJson(json, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // The answer is kept on the error, so ErrorHandler still reads its status code.
            ParseError error = new ParseError(response);
            error.initCause(e);
            return Response.error(error);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> listener;
        // The listener is copied to a local under the lock, so a cancel that runs between the null
        // check and the call cannot null it out.
        synchronized (this) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (this) {
            listener = null;
        }
    }
}
