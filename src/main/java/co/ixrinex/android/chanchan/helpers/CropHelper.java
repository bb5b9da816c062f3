/*
 * Builds an Intent for the crop library's CropImageActivity through chained setters, then launches
 * it for a result. The source image Uri goes in the intent's data at construction. The output
 * target, square aspect and minimum size go in as extras. createIntent binds the activity class
 * last, so setters may be called in any order before it.
 */
package co.ixrinex.android.chanchan.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.soundcloud.android.crop.CropImageActivity;

public class CropHelper {

	/**
	 * One Intent is reused, so createIntent returns the same mutable object each time, and setters
	 * called afterwards still change it.
	 */
	private Intent intent = new Intent();

	public CropHelper(Uri uri) {
		intent.setData(uri);
	}

	public CropHelper setOutput(Uri outputUri) {
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		return this;
	}

	// set crop aspect x=y=1
	public CropHelper setSquareAspect() {
		// Equal x and y aspect values of 1 give a 1:1, square crop.
		intent.putExtra("aspect_x", 1);
		intent.putExtra("aspect_y", 1);
		return this;
	}

	public CropHelper setMinimumSize(int minimumSize) {
		// Only the minimum_x extra is written here.
		intent.putExtra("minimum_x", minimumSize);
		return this;
	}

	public void startCrop(Activity activity) {
		// Uses the fixed request code 6709, so the caller's onActivityResult must check for that
		// same value.
		startCropForResult(activity, 6709);
	}

	public void startCropForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(createIntent(activity), requestCode);
	}

	public Intent createIntent(Context context) {
		intent.setClass(context, CropImageActivity.class);
		return intent;
	}
}
