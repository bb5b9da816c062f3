/*
 * doInBackground delegates to loadString, which asks ResourceStringLoader for the text.
 * deliverResult then casts the result back to String, and notifyResult forwards it.
 */
package co.ixrinex.android.chanchan.tasks;

import android.content.Context;

import co.ixrinex.android.libraries.ui.ResourceStringLoader;
import co.ixrinex.android.libraries.task.BaseTask;

/**
 * Reads the raw resource rawResId as a string off the main thread and hands it to the
 * listener.
 */
public class StringLoadTask extends BaseTask {
    private Context context;
    private int rawResId;
    private ResultListener resultListener;

    public StringLoadTask(Context context, int rawResId, ResultListener resultListener) {
        this.context = context;
        this.rawResId = rawResId;
        this.resultListener = resultListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The task's Object array is cast to Void[] before being passed on; loadString does not
        // read it.
        return loadString((Void[]) params);
    }

    protected String loadString(Void... params) {
        return ResourceStringLoader.getInstance().readRawResource(context, rawResId);
    }

    @Override
    public void deliverResult(Object result) {
        notifyResult((String) result);
    }

    /**
     * With a null listener the result is dropped without notice.
     */
    public void notifyResult(String result) {
        if (resultListener != null)
            resultListener.onResult(result);
    }

    public interface ResultListener {
        void onResult(String result);
    }

}
