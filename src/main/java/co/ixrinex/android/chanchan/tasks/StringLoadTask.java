package co.ixrinex.android.chanchan.tasks;

import android.content.Context;

import co.ixrinex.android.libraries.ui.ResourceStringLoader;
import co.ixrinex.android.libraries.task.BaseTask;

/**
 * Reads the raw resource string chosen by pageIndex off the main thread and hands it to the
 * listener.
 */
public class StringLoadTask extends BaseTask {
    private Context context;
    private int pageIndex;
    private ResultListener resultListener;

    public StringLoadTask(Context context, int pageIndex, ResultListener resultListener) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.resultListener = resultListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadString((Void[]) params);
    }

    protected String loadString(Void... params) {
        return ResourceStringLoader.getInstance().readRawResource(context, pageIndex);
    }

    @Override
    public void deliverResult(Object result) {
        // The cast holds because doInBackground only returns loadString()'s String.
        notifyResult((String) result);
    }

    public void notifyResult(String result) {
        // The listener is optional; with none, the result is dropped.
        if (resultListener != null)
            resultListener.onResult(result);
    }

    public interface ResultListener {
        void onResult(String result);
    }

}
