package co.ixrinex.android.libraries.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class PhotoCapture extends FileCaptureBase {

	public PhotoCapture(String mediaStoreRootFolderName, Activity activity, int minWidth, int minHeight) {
		super(mediaStoreRootFolderName, activity, minWidth, minHeight);
	}

	@Override
	public File getFile() {
		return file;
	}

    /**
     * file is assigned before the camera starts, so getFile returns the path the camera writes to
     * through EXTRA_OUTPUT. The request code comes from this argument, not from the constructor.
     * false when no camera could be started; getFile is then null.
     */
    public boolean capture(int requestCode) {
        try {
            Intent	cameraIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
            file = ImageStorage.getInstance(mediaStoreRootFolderName).getPictureFile(".jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile( file ) );
            activity.startActivityForResult( cameraIntent , requestCode);
        } catch (Exception e) {
            file = null;
            return false;
        }
        return true;
    }

}
