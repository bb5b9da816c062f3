package co.ixrinex.android.libraries.network.volley.request;

import co.ixrinex.android.libraries.network.request.error.ErrorHandler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A Volley request that carries a String tag. The tag names the request in the logs, is what
 * BaseApplication.cancelRequests cancels by, and travels with any error the request delivers, so
 * ErrorHandler.parse can tell which request failed.
 */
public abstract class LoggableRequest<T> extends Request<T> {

    public LoggableRequest(int method, String url, Response.ErrorListener errorListener, String tag) {
        super(method, url, errorListener);
        setTag(tag);
    }

    /**
     * The tag given to the constructor, or the one BaseApplication set when queueing.
     */
    @Override
    public String getTag() {
        Object tag = super.getTag();
        return tag == null ? null : tag.toString();
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(ErrorHandler.getInstance().putTag(error, getTag()));
    }
}
