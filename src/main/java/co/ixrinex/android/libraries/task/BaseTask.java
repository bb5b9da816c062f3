/*
 * AsyncTask that hands its result to deliverResult only while active. deactivate turns delivery
 * off for good, since nothing sets active back to true.
 */
package co.ixrinex.android.libraries.task;

import android.os.AsyncTask;

public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{

	protected boolean active = true;

	public interface TaskListener{}

	public void deliverResult(Result result) {}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);

		if (active) deliverResult(result);
	}

	public void deactivate(){
		active = false;
	}
}
