/*
 * Holds process-wide state: a static handle to the application, the signed-in user and access
 * token read lazily from UserPrefs, a Gson set up for the server's date pattern, an analytics
 * Tracker and one display-options object per kind of picture. Most option getters start from
 * createImageOptions() and add one placeholder drawable for the loading, failed and empty-URI
 * states. Each option set is built on its getter's first call and reused after that.
 */
package co.ixrinex.android.chanchan;

import android.content.Context;
import android.graphics.Bitmap;

import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.libraries.BaseApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.android.gms.analytics.Tracker;
import com.varzesh3.chandchand.R;

public class MyApplication extends BaseApplication {

    /**
     * Static handle reached through getInstance() by adapters and other code that has no Context
     * of its own.
     */
    private static MyApplication instance;
    /**
     * Each field stays null until its getter first runs, then holds the built options for reuse.
     */
    private DisplayImageOptions teamLogoOptions, leagueLogoOptions, userOptions,
            videoThumbnailOptions, teamLogoFallbackOptions, defaultOptions, profileOptions;
    private DisplayImageOptions newsImageOptions, newsImageAltOptions,
            newsImageOtherOptions;
    /**
     * Null means not loaded yet, so getCurrentUser() and getUserToken() go back to UserPrefs.
     */
    private UserModel user = null;
    private String userToken = null;

    @Override
    public void onCreate() {
        super.onCreate();
        io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
        // Set only after crash reporting is initialised; getInstance() returns null until this
        // line runs.
        instance = this;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    /**
     * Loads the user from UserPrefs on the first call and caches it. When nothing is stored, the
     * session is logged out and null is returned. The field then stays null, so the load and the
     * logout repeat on every later call until setUser() supplies a user.
     */
    public UserModel getCurrentUser() {
        if (user == null) {
            user = UserPrefs.loadUser(this);
            if (user == null)
                SessionManager.getInstance().logout(getApplicationContext());
        }
        return user;
    }

    /**
     * Only updates the in-memory field; this method writes nothing to UserPrefs.
     */
    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public String getUserToken() {
        // A null from UserPrefs is not cached, so a missing token is looked up again on the next
        // call.
        if (userToken == null)
            userToken = UserPrefs.getAccessToken(this);
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public Gson getGson() {
        // Builds a new Gson on every call, with dates written as year-month-day, a literal T, then
        // 24-hour hours, minutes and seconds, with no zone and no fraction of a second.
        return buildGson("yyyy-MM-dd'T'HH:mm:ss", null);
    }

    @Override
    protected void onAppReady() {
    }

    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null)
            defaultOptions = createImageOptions().build();
        return defaultOptions;
    }

    public DisplayImageOptions getTeamLogoOptions() {
        if (teamLogoOptions == null)
            teamLogoOptions = createImageOptions()
                    .showImageOnLoading(R.drawable.ph_team_logo)
                    .showImageOnFail(R.drawable.ph_team_logo)
                    .showImageForEmptyUri(R.drawable.ph_team_logo).build();
        return teamLogoOptions;
    }

    public DisplayImageOptions getLeagueLogoOptions() {
        if (leagueLogoOptions == null)
            leagueLogoOptions = createImageOptions()
                    .showImageOnLoading(R.drawable.lg_ph)
                    .showImageOnFail(R.drawable.lg_ph)
                    .showImageForEmptyUri(R.drawable.lg_ph).build();
        return leagueLogoOptions;
    }

    public DisplayImageOptions getUserOptions() {
        if (userOptions == null)
            userOptions = createImageOptions()
                    .showImageOnLoading(R.drawable.ic_user_placeholder)
                    .showImageOnFail(R.drawable.ic_user_placeholder)
                    .showImageForEmptyUri(R.drawable.ic_user_placeholder).build();
        return userOptions;
    }

    public DisplayImageOptions getProfileOptions() {
        if (profileOptions == null)
            profileOptions = createImageOptions()
                    .showImageOnLoading(R.drawable.ic_profile_placeholder)
                    .showImageOnFail(R.drawable.ic_profile_placeholder)
                    .showImageForEmptyUri(R.drawable.ic_profile_placeholder).build();
        return profileOptions;
    }

    /**
     * Uses the same team placeholder and base settings as getTeamLogoOptions(), but is built and
     * cached in its own field, so the two are separate objects.
     */
    public DisplayImageOptions getTeamLogoFallbackOptions() {
        if (teamLogoFallbackOptions == null)
            teamLogoFallbackOptions = createImageOptions()
                    .showImageOnLoading(R.drawable.ph_team_logo)
                    .showImageOnFail(R.drawable.ph_team_logo)
                    .showImageForEmptyUri(R.drawable.ph_team_logo).build();
        return teamLogoFallbackOptions;
    }

    public DisplayImageOptions getVideoThumbnailOptions() {
        if (videoThumbnailOptions == null)
            videoThumbnailOptions = createImageOptions()
                    .showImageOnLoading(R.drawable.ph_video_thumbnail)
                    .showImageOnFail(R.drawable.ph_video_thumbnail)
                    .showImageForEmptyUri(R.drawable.ph_video_thumbnail).build();
        return videoThumbnailOptions;
    }

    public DisplayImageOptions getNewsImageOptions() {
        // News options start from a fresh builder rather than createImageOptions(), so they skip
        // the RGB_565 and considerExifParams(true) settings of the base builder.
        if (newsImageOptions == null)
            newsImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ph_news_image)
                    .showImageForEmptyUri(R.drawable.ph_news_image)
                    .showImageOnFail(R.drawable.ph_news_image)
                    .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
        return newsImageOptions;
    }

    /**
     * Same settings as getNewsImageOptions(), built separately and held in its own field.
     */
    public DisplayImageOptions getNewsImageAltOptions() {
        if (newsImageAltOptions == null)
            newsImageAltOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ph_news_image)
                    .showImageForEmptyUri(R.drawable.ph_news_image)
                    .showImageOnFail(R.drawable.ph_news_image)
                    .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
        return newsImageAltOptions;
    }

    public DisplayImageOptions getNewsImageOtherOptions() {
        if (newsImageOtherOptions == null)
            newsImageOtherOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ph_news_image)
                    .showImageForEmptyUri(R.drawable.ph_news_image)
                    .showImageOnFail(R.drawable.ph_news_image)
                    .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
        return newsImageOtherOptions;
    }

    /**
     * Shared base builder. RGB_565 decodes at two bytes per pixel instead of four for ARGB_8888,
     * halving bitmap memory but dropping alpha. considerExifParams makes JPEG EXIF rotation and
     * flip apply. Callers add placeholders and call build().
     */
    @Override
    protected DisplayImageOptions.Builder createImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true);
    }

    /**
     * Returns null if called before onCreate has assigned the instance.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    private Tracker tracker;

    /**
     * Synchronized so concurrent first calls create only one Tracker, built from the
     * global_tracker XML configuration; the logger level is set on every call, before the cache
     * check.
     */
    @Override
    synchronized public Tracker getTracker() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).getLogger().setLogLevel(0);
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

}
