package co.ixrinex.android.chanchan;

import android.content.Context;
import android.graphics.Bitmap;

import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.libraries.BaseApplication;

import com.c.a.b.c_2;
import com.crashlytics.android.Crashlytics;
import com.google.a.f;
import com.google.android.gms.analytics.i;
import com.varzesh3.chandchand.R;

/**
 * Application singleton. It caches the signed-in user and access token, and builds each image
 * option set lazily and only once.
 */
public class MyApplication extends BaseApplication {

    private static MyApplication instance;
    private c_2 teamLogoOptions, leagueLogoOptions, userOptions,
            videoThumbnailOptions, teamLogoFallbackOptions, defaultOptions, profileOptions;
    private c_2 newsImageOptions, newsImageAltOptions,
            newsImageOtherOptions;
    private UserModel user = null;
    private String userToken = null;

    @Override
    public void onCreate() {
        super.onCreate();
        b.a.a.a.c_2.a(this, new Crashlytics());
        // Set only after crash reporting is initialised; getRequestQueue() returns null until this
        // line runs.
        instance = this;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    public UserModel getUser() {
        // Loads the user from prefs only while nothing is cached. If prefs hold no user either,
        // the session is logged out and null is returned.
        if (user == null) {
            user = UserPrefs.loadUser(this);
            if (user == null)
                SessionManager.getInstance().logout(getApplicationContext());
        }
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getUserToken() {
        // A null stored token is never cached, so prefs are read again on every call until a token
        // exists.
        if (userToken == null)
            userToken = UserPrefs.getAccessToken(this);
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public f getGson() {
        // The date pattern carries no timezone offset and no fractional seconds, so only
        // timestamps in exactly this shape parse.
        return buildGson("yyyy-MM-dd'T'HH:mm:ss", null);
    }

    @Override
    protected void onAppReady() {
    }

    /**
     * Each option getter builds its set on first use and returns the same instance afterwards.
     */
    public c_2 getDefaultOptions() {
        if (defaultOptions == null)
            defaultOptions = createImageOptions().a();
        return defaultOptions;
    }

    public c_2 getTeamLogoOptions() {
        if (teamLogoOptions == null)
            teamLogoOptions = createImageOptions()
                    .a(R.drawable.ph_team_logo)
                    .c(R.drawable.ph_team_logo)
                    .b(R.drawable.ph_team_logo).a();
        return teamLogoOptions;
    }

    public c_2 getLeagueLogoOptions() {
        if (leagueLogoOptions == null)
            leagueLogoOptions = createImageOptions()
                    .a(R.drawable.lg_ph)
                    .c(R.drawable.lg_ph)
                    .b(R.drawable.lg_ph).a();
        return leagueLogoOptions;
    }

    public c_2 getUserOptions() {
        if (userOptions == null)
            userOptions = createImageOptions()
                    .a(R.drawable.ic_user_placeholder)
                    .c(R.drawable.ic_user_placeholder)
                    .b(R.drawable.ic_user_placeholder).a();
        return userOptions;
    }

    public c_2 getProfileOptions() {
        if (profileOptions == null)
            profileOptions = createImageOptions()
                    .a(R.drawable.ic_profile_placeholder)
                    .c(R.drawable.ic_profile_placeholder)
                    .b(R.drawable.ic_profile_placeholder).a();
        return profileOptions;
    }

    /**
     * Built with the same settings as getTeamLogoOptions, but cached in its own field.
     */
    public c_2 getTeamLogoFallbackOptions() {
        if (teamLogoFallbackOptions == null)
            teamLogoFallbackOptions = createImageOptions()
                    .a(R.drawable.ph_team_logo)
                    .c(R.drawable.ph_team_logo)
                    .b(R.drawable.ph_team_logo).a();
        return teamLogoFallbackOptions;
    }

    public c_2 getVideoThumbnailOptions() {
        if (videoThumbnailOptions == null)
            videoThumbnailOptions = createImageOptions()
                    .a(R.drawable.ph_video_thumbnail)
                    .c(R.drawable.ph_video_thumbnail)
                    .b(R.drawable.ph_video_thumbnail).a();
        return videoThumbnailOptions;
    }

    public c_2 getNewsImageOptions() {
        // News options start from a fresh builder rather than createImageOptions(), so they skip
        // the RGB_565 and d(true) settings of the base builder.
        if (newsImageOptions == null)
            newsImageOptions = new c_2.a_2()
                    .a(R.drawable.ph_news_image)
                    .b(R.drawable.ph_news_image)
                    .c(R.drawable.ph_news_image)
                    .a(true).b(true).c(true).a();
        return newsImageOptions;
    }

    public c_2 getNewsImageAltOptions() {
        if (newsImageAltOptions == null)
            newsImageAltOptions = new c_2.a_2()
                    .a(R.drawable.ph_news_image)
                    .b(R.drawable.ph_news_image)
                    .c(R.drawable.ph_news_image)
                    .a(true).b(true).c(true).a();
        return newsImageAltOptions;
    }

    public c_2 getNewsImageOtherOptions() {
        if (newsImageOtherOptions == null)
            newsImageOtherOptions = new c_2.a_2()
                    .a(R.drawable.ph_news_image)
                    .b(R.drawable.ph_news_image)
                    .c(R.drawable.ph_news_image)
                    .a(true).b(true).c(true).a();
        return newsImageOtherOptions;
    }

    @Override
    protected c_2.a_2 createImageOptions() {
        // Shared base for the logo, user, profile and thumbnail option sets. RGB_565 stores 2
        // bytes per pixel with no alpha channel.
        return new c_2.a_2()
                .b(true).c(true)
                .a(Bitmap.Config.RGB_565)
                .d(true);
    }

    /**
     * Despite its name, this returns the application instance.
     */
    public static synchronized MyApplication getRequestQueue() {
        return instance;
    }

    private i tracker;

    @Override
    synchronized public i getTracker() {
        com.google.android.gms.analytics.e.a((Context) this).g().a(0);
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.e.a((Context) this).a(R.xml.global_tracker);
        }
        return tracker;
    }

}
