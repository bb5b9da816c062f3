/*
 * Loads images into ImageViews with Universal Image Loader, using an option set chosen by each
 * public method. Most of these sets come from MyApplication, while displayDefault uses an option
 * set built and cached by this class. Every public display method funnels into
 * displayWithOptionsAnimated, which wraps the view and hands the url, the view and the options to
 * the library's shared loader. getDrawable is a plain resource lookup used by other helpers.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import co.ixrinex.android.chanchan.MyApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Each display method picks an option set from MyApplication.getInstance(). The method names
 * do not match the option names they use.
 */
public class ImageLoader {

    /**
     * Created lazily by getInstance. The class holds no per-instance state, so the instance only
     * gives callers a common access point.
     */
    private static ImageLoader instance;
    /**
     * Static and built on first use, so one DisplayImageOptions object is reused by every
     * displayDefault call.
     */
    private static DisplayImageOptions defaultOptions;

    public static ImageLoader getInstance() {
        if (instance == null) {
            // The null check is repeated inside the lock so that two threads passing the first
            // check do not both create an instance.
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getTeamLogoOptions();

        displayWithOptions(url, imageView, options);
    }

    /**
     * Uses the application's default options, not this class's getDefaultOptions().
     */
    public void displayLogo(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getDefaultOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayLogoNoAnimation(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getLeagueLogoOptions();

        displayWithOptionsAnimated(url, imageView, options, false);
    }

    public void displayBanner(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getUserOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayBannerNoAnimation(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getTeamLogoFallbackOptions();

        displayWithOptionsAnimated(url, imageView, options, false);
    }

    public void displayPhoto(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getProfileOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayAvatar(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getNewsImageOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayFlag(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getNewsImageAltOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayBadge(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getVideoThumbnailOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayIcon(String url, ImageView imageView) {
        DisplayImageOptions options = MyApplication
                .getInstance()
                .getNewsImageOtherOptions();

        displayWithOptions(url, imageView, options);
    }

    public void displayDefault(String url, ImageView imageView) {
        DisplayImageOptions defaultOptions = getDefaultOptions();

        displayWithOptions(url, imageView, defaultOptions);
    }

    /**
     * Always passes true as the flag. Only the two NoAnimation methods pass false.
     */
    private void displayWithOptions(String url, ImageView imageView, DisplayImageOptions options) {
        displayWithOptionsAnimated(url, imageView, options, true);
    }

    private void displayWithOptionsAnimated(String url, ImageView imageView, DisplayImageOptions options, boolean hasAnimation) {
        // The flag is passed as ImageViewAware's second constructor argument, which in Universal
        // Image Loader decides whether the view's actual size is checked when sizing the image.
        ImageViewAware imageAware =
                new ImageViewAware(imageView, hasAnimation);
        // The library's own ImageLoader has to be fully qualified because this class has the same
        // simple name.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,
                imageAware, options);
    }


    public Drawable getDrawable(Context context, @DrawableRes int iconId) {
        return ContextCompat.getDrawable(context, iconId);
    }

    /**
     * Reset before loading clears the view while a new image loads, so a recycled view does not
     * show its old image. Results are cached in memory and on disk.
     */
    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }

        return defaultOptions;
    }
}
