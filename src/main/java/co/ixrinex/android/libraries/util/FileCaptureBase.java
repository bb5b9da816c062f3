package co.ixrinex.android.libraries.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Base of the photo sources (camera, gallery). Each one leaves the photo it got in file; this
 * class checks its size and makes a smaller copy of it for cropping.
 */
public abstract class FileCaptureBase {

    protected String mediaStoreRootFolderName;
    protected Activity activity;
    protected File file;
    protected int minWidth;
    protected int minHeight;

    /**
     * @param mediaStoreRootFolderName the folder of ImageStorage that photos are kept in
     * @param minWidth                 the smallest width a photo may have
     * @param minHeight                the smallest height a photo may have
     */
    public FileCaptureBase(String mediaStoreRootFolderName, Activity activity, int minWidth, int minHeight) {
        this.mediaStoreRootFolderName = mediaStoreRootFolderName;
        this.activity = activity;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public abstract File getFile();

    /**
     * true when the photo exists and is at least the minimum size.
     */
    public boolean isSizeValid() {
        File f = getFile();
        if (f == null || !f.exists())
            return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), options);
        return options.outWidth >= minWidth && options.outHeight >= minHeight;
    }

    /**
     * Path of a copy of the photo decoded down to about width x height (never below it), kept in
     * the Pictures folder of ImageStorage. When no smaller copy can be made, the photo's own path.
     */
    public String getResizedPath(int width, int height) {
        String path = getFile().getAbsolutePath();
        try {
            Bitmap bitmap = BitmapUtils.decodeFile(path, width, height);
            if (bitmap == null)
                return path;
            File resized = ImageStorage.getInstance(mediaStoreRootFolderName).getPictureFile("_resized.jpg");
            BitmapUtils.saveBitmap(bitmap, resized.getAbsolutePath());
            bitmap.recycle();
            return resized.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }
}
