package co.ixrinex.android.libraries.util;

import android.content.Context;

import co.ixrinex.android.libraries.helper.BaseHelper;
import co.ixrinex.android.libraries.model.NoticeConfig;
import co.ixrinex.android.libraries.model.UpdateInfo;

/**
 * Record of the push notices: the update notice last received, the version and news id last
 * notified, and the version whose update prompt the user turned down. Kept in the preferences of
 * {@link BaseHelper}; each fact is read under the key it is written under.
 */
public class NotificationStore {

    private static final String KEY_LAST_NOTIFIED_VERSION = "somethingNSLANOVE";
    private static final String KEY_LAST_NEWS_ID = "somethingNSLANEID";
    private static final String KEY_IGNORED_VERSION = "somethingNSIGVE";

    /**
     * Keeps an update notice (versions, title, message, url) as the current update info and recomputes the update state from it.
     */
    public static void saveNotice(Context context, NoticeConfig notice) {
        UpdateInfo info = new UpdateInfo(notice);
        info.title = notice.title;
        info.message = notice.message;
        info.url = notice.url;
        AppSettings.getInstance().saveUpdateInfo(context, info);
        AppSettings.getInstance().saveUpdateState(context, info);
    }

    public static void setLastNotified(Context context, int version) {
        BaseHelper.getPreferences(context).edit().putInt(KEY_LAST_NOTIFIED_VERSION, version).apply();
    }

    /**
     * -1 until a version is notified.
     */
    public static int getLastNotifiedVersion(Context context) {
        return BaseHelper.getPreferences(context).getInt(KEY_LAST_NOTIFIED_VERSION, -1);
    }

    public static void setLastNotified(Context context, long newsId) {
        BaseHelper.getPreferences(context).edit().putLong(KEY_LAST_NEWS_ID, newsId).apply();
    }

    /**
     * -1 until a news item is notified.
     */
    public static long getLastNewsId(Context context) {
        return BaseHelper.getPreferences(context).getLong(KEY_LAST_NEWS_ID, -1);
    }

    /**
     * The user asked not to be prompted again for this version.
     */
    public static void ignoreVersion(Context context, int version) {
        BaseHelper.getPreferences(context).edit().putInt(KEY_IGNORED_VERSION, version).apply();
    }

    /**
     * The version last turned down, -1 if none. The update prompt is due while this is below the
     * offered version.
     */
    public static int getIgnoredVersion(Context context) {
        return BaseHelper.getPreferences(context).getInt(KEY_IGNORED_VERSION, -1);
    }
}
