/*
 * Measures the default display in the background, saves the sizes to the IxrinexLibs preferences
 * that BaseApplication's getters read, and reports them to the callback. The usable size leaves
 * out system decorations such as the navigation bar, while the real size is the full screen where
 * the API level provides it; otherwise the two are equal.
 */
package co.ixrinex.android.libraries.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DisplaySizeTask extends BaseTask<Void, Void, Void> {

	public interface SizeCallback {

		void onDisplaySize(int width, int height, int realWidth, int realHeight);
	}

	private SizeCallback callback;
	private Context context;

	private int displayWidth;
	private int displayHeight;

	private int realWidth;
	private int realHeight;

	public DisplaySizeTask(Context context, SizeCallback callback) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void ... args) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// getSize arrived in API level 13 and getRealSize in level 17; below those levels the code
		// falls back to the older getters or reuses the usable size.
		if(Build.VERSION.SDK_INT < 13) {
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();

			realWidth = displayWidth;
			realHeight = displayHeight;

		} else {

			Point size = new Point();
			display.getSize(size);
			displayWidth = size.x;
			displayHeight = size.y;

			if (Build.VERSION.SDK_INT > 16) {
				Point realSize = new Point();
				display.getRealSize(realSize);
				realWidth = realSize.x;
				realHeight = realSize.y;
			} else {
				realWidth = displayWidth;
				realHeight = displayHeight;
			}
		}

		// Saved on the background thread before onPostExecute, so the values are already in
		// preferences when the callback runs.
		saveDisplaySize();

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);

		if(active && callback != null) callback.onDisplaySize(displayWidth, displayHeight, realWidth, realHeight);
	}

	private void saveDisplaySize() {
		SharedPreferences.Editor editor = context.getSharedPreferences("IxrinexLibs", Context.MODE_PRIVATE).edit();
		editor.putInt("device_width", displayWidth);
		editor.putInt("device_height", displayHeight);

		editor.putInt("somethingDEREWI", realWidth);
		editor.putInt("somethingDEREHE", realHeight);

		// commit writes synchronously and returns whether it succeeded, which here blocks only the
		// background thread.
		editor.commit();
	}
}
