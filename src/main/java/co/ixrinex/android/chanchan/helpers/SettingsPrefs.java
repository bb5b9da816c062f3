/*
 * Reads and writes user settings in the same default SharedPreferences that AppPreferences
 * returns. saveSettings copies six fields of a SettingsModel into their keys, with a separate
 * editor for each field. The notification flags are written with apply, which writes to disk in
 * the background. The rate-dialog flag, the Shpali flag, the drawer URL and the synced flag are
 * written with commit, which blocks until the write is done. When unset, the notification and
 * synced flags read true, the rate-dialog and Shpali flags read false, and the URL reads "".
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import co.ixrinex.android.chanchan.models.SettingsModel;

public class SettingsPrefs {

    /**
     * settings must be non-null. The six writes are separate, not one atomic edit, so a failure
     * partway leaves the earlier values saved. This method never touches the synced flag.
     */
    public static void saveSettings(Context context, SettingsModel settings) {
        setFinishMatchNotificationEnabled(context, settings.notificationFinishMatch);
        setSpecialMatchNotificationEnabled(context, settings.notificationSpecialMatch);
        setUpdateNotificationEnabled(context, settings.notificationUpdate);
        setRateDialogEnabled(context, settings.showRateDialog);
        setDrawerHeaderUrl(context, settings.drawerHeaderUrl);
        setShpali(context, settings.showPackageList);
    }

    public static boolean isSettingsSynced(Context context) {
        // Reads true until setSettingsSynced writes a value.
        return AppPreferences.getSharedPreferences(context).getBoolean("somethingISSESY", true);
    }

    public static boolean isUpdateNotificationEnabled(Context context) {
        return AppPreferences.getSharedPreferences(context).getBoolean("somethingUNE", true);
    }

    public static boolean isSpecialMatchNotificationEnabled(Context context) {
        return AppPreferences.getSharedPreferences(context).getBoolean("somethingSSNE", true);
    }

    public static boolean isFinishMatchNotificationEnabled(Context context) {
        return AppPreferences.getSharedPreferences(context).getBoolean("somethingFGNE", true);
    }

    public static boolean isRateDialogEnabled(Context context) {
        return AppPreferences.getSharedPreferences(context).getBoolean("somethingSHRA", false);
    }

    public static String getDrawerHeaderUrl(Context context) {
        // Returns "" rather than null when unset, so callers test for an empty string.
        return AppPreferences.getSharedPreferences(context).getString("somethingDRBA", "");
    }

    public static boolean isShpaliEnabled(Context context) {
        return AppPreferences.getSharedPreferences(context).getBoolean("somethingSHPALI", false);
    }

    public static void setSettingsSynced(Context context, boolean value) {
        final SharedPreferences.Editor editor;
        editor = AppPreferences.getSharedPreferences(context).edit();
        editor.putBoolean("somethingISSESY", value);
        // commit blocks the calling thread until the value is on disk.
        editor.commit();
    }

    public static void setDrawerHeaderUrl(Context context, String value) {
        final SharedPreferences.Editor editor;
        editor = AppPreferences.getSharedPreferences(context).edit();
        editor.putString("somethingDRBA", value);
        // Putting null behaves like removing the key, after which getDrawerHeaderUrl returns "".
        editor.commit();
    }

    public static void setRateDialogEnabled(Context context, boolean value) {
        persistBooleanNow(context, "somethingSHRA", value);
    }

    /**
     * Private, so this flag is set only through saveSettings.
     */
    private static void setShpali(Context context, boolean value) {
        persistBooleanNow(context, "somethingSHPALI", value);
    }

    public static void setUpdateNotificationEnabled(Context context, boolean value) {
        persistBooleanAsync(context, value, "somethingUNE");
    }

    public static void setSpecialMatchNotificationEnabled(Context context, boolean value) {
        persistBooleanAsync(context, value, "somethingSSNE");
    }

    public static void setFinishMatchNotificationEnabled(Context context, boolean value) {
        persistBooleanAsync(context, value, "somethingFGNE");
    }

    /**
     * Takes value before key, the reverse of persistBooleanNow. The types differ, so swapped
     * arguments fail to compile.
     */
    private static void persistBooleanAsync(Context context, boolean value, String key) {
        final SharedPreferences.Editor editor;
        editor = AppPreferences.getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // The in-memory value changes at once, so a read right after this call sees it even before
        // the disk write.
        editor.apply();
    }

    private static void persistBooleanNow(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor;
        editor = AppPreferences.getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
