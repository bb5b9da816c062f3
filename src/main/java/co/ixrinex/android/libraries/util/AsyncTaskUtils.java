package co.ixrinex.android.libraries.util;

import android.os.AsyncTask;

/**
 * Starts AsyncTasks, on the shared thread pool when parallel, so one slow task does not hold up
 * the others.
 */
public class AsyncTaskUtils {

    public static void execute(AsyncTask<Void, ?, ?> task) {
        executeTask(true, task);
    }

    public static void executeTask(boolean parallel, AsyncTask<Void, ?, ?> task) {
        if (parallel)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }
}
