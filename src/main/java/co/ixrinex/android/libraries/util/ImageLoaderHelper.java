package co.ixrinex.android.libraries.util;

import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e.b_2;
import com.c.a.b.f.a_2;

public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }

        return instance;
    }


    /**
     * Shortcut with null options and isImageAwareWrapContent set to true. A new b_2 wraps the view
     * on each call.
     */
    public void displayImage(String imageUrl, ImageView imageView, a_2 imageLoadingListener) {
        displayImageWithOptions(imageUrl, imageView, null, true, imageLoadingListener);
    }

    protected void displayImageWithOptions(String imageUrl, ImageView imageView, c_2 options,
                                           boolean isImageAwareWrapContent, a_2 imageLoadingListener) {
        b_2 imageAware = new b_2(imageView, isImageAwareWrapContent);
        d_2.a().a(imageUrl, imageAware, options, imageLoadingListener);
    }
}
