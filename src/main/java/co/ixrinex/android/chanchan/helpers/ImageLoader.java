package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.MyApplication;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e.b_2;

/**
 * Each display method picks an option set from MyApplication.getRequestQueue(). The method names
 * do not match the option names they use.
 */
public class ImageLoader {

    private static ImageLoader instance;
    private static c_2 defaultOptions;

    public static ImageLoader getInstance() {
        if (instance == null) {
            // Double-checked locking, so getInstance() takes the lock only while the instance is
            // still null.
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getTeamLogoOptions();

        displayWithOptions(url, imageView, options);
    }

    /**
     * Uses the request queue's default options, not this class's getDefaultOptions().
     */
    public void displayLogo(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getDefaultOptions();

        displayWithOptions(url, imageView, options);
    }

    /**
     * The NoAnimation variants differ only in passing hasAnimation as false. Every other method
     * passes true.
     */
    public void displayLogoNoAnimation(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getLeagueLogoOptions();

        displayWithOptionsAnimated(url, imageView, options, false);
    }

    public void displayBanner(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getUserOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayBannerNoAnimation(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getTeamLogoFallbackOptions();

        displayWithOptionsAnimated(url, imageView, options, false);
    }

    public void displayPhoto(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getProfileOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayAvatar(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getNewsImageOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayFlag(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getNewsImageAltOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayBadge(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getVideoThumbnailOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayIcon(String url, ImageView imageView) {
        c_2 options = MyApplication
                .getRequestQueue()
                .getNewsImageOtherOptions();

        displayWithOptions(url, imageView, options);
    }

    /**
     * Uses the locally cached set from getDefaultOptions().
     */
    public void displayDefault(String url, ImageView imageView) {
        c_2 defaultOptions = getDefaultOptions();

        displayWithOptions(url, imageView, defaultOptions);
    }

    private void displayWithOptions(String url, ImageView imageView, c_2 options) {
        displayWithOptionsAnimated(url, imageView, options, true);
    }

    private void displayWithOptionsAnimated(String url, ImageView imageView, c_2 options, boolean hasAnimation) {
        b_2 imageAware =
                new b_2(imageView, hasAnimation);
        d_2.a().a(url,
                imageAware, options);
    }


    public Drawable getDrawable(Context context, @DrawableRes int iconId) {
        return ContextCompat.getDrawable(context, iconId);
    }

    /**
     * Built once and cached in a static field shared by all callers, without locking.
     */
    public c_2 getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new c_2.a_2()
                    .a(true)
                    .b(true)
                    .c(true)
                    .a();
        }

        return defaultOptions;
    }
}
