package co.ixrinex.android.libraries.util;

import android.os.AsyncTask;

/**
 * Starts AsyncTasks, on the shared thread pool when parallel, so one slow task does not hold up
 * the others.
 */
public class AsyncTaskUtils {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        executeTask(true, task, params);
    }

    @SafeVarargs
    public static <P> void executeTask(boolean parallel, AsyncTask<P, ?, ?> task, P... params) {
        if (parallel)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            task.execute(params);
    }
}
