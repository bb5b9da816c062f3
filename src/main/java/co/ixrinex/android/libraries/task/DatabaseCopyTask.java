/*
 * Copies a bundled asset database into the app's databases directory in the background, once per
 * version number. doInBackground makes the directory, checks a per-version done flag in the
 * IxrinexLibs preferences, deletes the old file when replacement is asked for, copies the asset
 * and records the flag. onPostExecute reports the outcome to the callback while the task is
 * active.
 */
package co.ixrinex.android.libraries.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopyTask extends BaseTask<Void, Void, Boolean> {

	public interface Callback {

		void onCopyFinished(boolean succeed);
	}

	private String databaseName;
	private int version;
	private boolean replaceExisting;

	private Callback callback;
	private Context context;

	public DatabaseCopyTask(Context context, Callback callback, int version, String databaseName, boolean replaceExisting) {
		this.callback = callback;
		this.context = context;
		this.databaseName = databaseName;
		this.version = version;
		this.replaceExisting = replaceExisting;
	}

	@Override
	protected Boolean doInBackground(Void ... args) {

		// The databases folder sits next to files under the app's data directory; it has to exist
		// before FileOutputStream can create the file.
		File f = new File(context.getFilesDir().getParentFile().getPath() + "/databases");
		if(!f.exists())
			try {
				f.mkdir();
			} catch (Exception e) {
				return false;
			}

		SharedPreferences preferences = context.getSharedPreferences("IxrinexLibs", Context.MODE_PRIVATE);
		// The done flag uses the version number as its key, e.g. version 3 is stored under "3" in
		// the shared IxrinexLibs preferences.
		boolean copyRequired = !preferences.getBoolean(String.valueOf(version), false);

		File database = context.getDatabasePath(databaseName);

		// delete previous version
		if(copyRequired && database.exists() & replaceExisting) {
			if(!deleteFile(database)) {
				return false;
			}
		}

		// Also reached when the flag is set but the file has been removed, so a missing database
		// is copied again.
		if(!database.exists()) {
			try {
				copyAsset(database, databaseName);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(String.valueOf(version), true);
				editor.apply();
			} catch (Exception e) {
				// A partial copy would pass the exists check above on the next run.
				deleteFile(database);
				return false;
			}
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// super calls deliverResult, which does nothing in this class; the callback is invoked
		// here instead, behind the same active check.
		super.onPostExecute(result);

		if(active && callback != null) callback.onCopyFinished(result);
	}

	private void copyAsset(File output, String assetName) throws IOException {

		InputStream inputStream = context.getAssets().open(assetName);
		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(output);

			byte[] buffer = new byte[1024];
			int length;
			// Reads in 1024-byte chunks and stops once read returns no bytes, which is -1 at end
			// of stream.
			while((length = inputStream.read(buffer)) > 0)
				outputStream.write(buffer, 0, length);

			outputStream.flush();
		} finally {
			if(outputStream != null)
				outputStream.close();
			inputStream.close();
		}
	}

	private boolean deleteFile(File file) {
		return file.delete();
	}
}
