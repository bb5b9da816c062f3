package co.ixrinex.android.libraries.network.request.error;

import android.content.Context;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns a Volley error into an ErrorResponse. No answer (no connection, timeout) gives code 600;
 * otherwise the code is the HTTP status and the message the body's "message", or a generic one.
 * The tag is the one the failing request put on the error (see LoggableRequest).
 */
public class ErrorHandler {

    public static final int CODE_NO_CONNECTION = 600;

    private static ErrorHandler instance;

    private final Map<VolleyError, String> tags = Collections.synchronizedMap(new WeakHashMap<VolleyError, String>());

    protected ErrorHandler() {
    }

    public static synchronized ErrorHandler getInstance() {
        if (instance == null) {
            instance = new ErrorHandler();
        }
        return instance;
    }

    /**
     * Marks the error with the tag of the request that failed, and returns it.
     */
    public VolleyError putTag(VolleyError error, String tag) {
        if (error != null && tag != null) {
            tags.put(error, tag);
        }
        return error;
    }

    public ErrorResponse parse(VolleyError error, Context context) {
        if (context == null) context = BaseApplication.getInstance();

        ErrorResponse response = new ErrorResponse();
        String tag = error == null ? null : tags.get(error);
        response.tag = tag == null ? "" : tag;

        if (error == null || error.networkResponse == null
                || error instanceof NoConnectionError || error instanceof TimeoutError) {
            response.code = CODE_NO_CONNECTION;
            response.message = context.getString(R.string.network_error_no_connection);
            return response;
        }

        response.code = error.networkResponse.statusCode;
        response.message = readMessage(error.networkResponse.data);
        if (response.message == null || response.message.length() == 0) {
            response.message = context.getString(R.string.network_error_generic);
        }
        return response;
    }

    private String readMessage(byte[] data) {
        if (data == null || data.length == 0) return null;
        try {
            JSONObject body = new JSONObject(new String(data, "UTF-8"));
            return body.isNull("message") ? null : body.optString("message", null);
        } catch (Exception e) {
            return null;
        }
    }
}
