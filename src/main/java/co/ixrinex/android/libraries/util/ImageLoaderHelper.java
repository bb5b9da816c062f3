/*
 * Displays images through Universal Image Loader's global ImageLoader, wrapping the target view in
 * an ImageViewAware first. The helper keeps no state of its own. Its singleton is created under a
 * class lock.
 */
package co.ixrinex.android.libraries.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }

        return instance;
    }


    /**
     * Shortcut with null options and isImageAwareWrapContent set to true. A new ImageViewAware wraps the view
     * on each call.
     */
    public void displayImage(String imageUrl, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        displayImageWithOptions(imageUrl, imageView, null, true, imageLoadingListener);
    }

    /**
     * Null options make the loader fall back to its configured default display options.
     */
    protected void displayImageWithOptions(String imageUrl, ImageView imageView, DisplayImageOptions options,
                                           boolean isImageAwareWrapContent, ImageLoadingListener imageLoadingListener) {
        // The flag goes straight into the ImageViewAware constructor, which uses it when working
        // out the target view's size.
        ImageViewAware imageAware = new ImageViewAware(imageView, isImageAwareWrapContent);
        ImageLoader.getInstance().displayImage(imageUrl, imageAware, options, imageLoadingListener);
    }
}
