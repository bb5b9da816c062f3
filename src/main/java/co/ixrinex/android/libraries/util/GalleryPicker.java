package co.ixrinex.android.libraries.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo from the gallery. The picked image is copied into the Pictures folder of
 * ImageStorage, so getFile() is a plain file whatever the gallery returned.
 */
public class GalleryPicker extends FileCaptureBase {

    public GalleryPicker(String mediaStoreRootFolderName, Activity activity, int minWidth, int minHeight) {
        super(mediaStoreRootFolderName, activity, minWidth, minHeight);
    }

    @Override
    public File getFile() {
        return file;
    }

    /**
     * Opens the gallery; the result comes to the activity's onActivityResult with requestCode.
     */
    public void pick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the picked image from the result. file stays null when there is none or it cannot be
     * read.
     */
    public void handleResult(Intent data) {
        file = null;
        if (data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        try {
            File copy = ImageStorage.getInstance(mediaStoreRootFolderName).getPictureFile(".jpg");
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null)
                return;
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            file = copy;
        } catch (Exception e) {
            file = null;
        }
    }
}
