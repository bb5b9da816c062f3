/*
 * Stores app-wide flags and a notification counter in the default SharedPreferences, one key per
 * value. Every accessor is static and goes through getSharedPreferences, and every setter writes
 * with apply, so the disk write happens in the background. When a key was never written,
 * firstLaunch and refila read true, logout-pending reads false and the counter starts from 0.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.ixrinex.android.libraries.helper.BaseHelper;

public class AppPreferences extends BaseHelper {

    private static AppPreferences instance;

    /**
     * Creates the instance on the first call. Later calls return that same object, and the static
     * methods below never use it.
     */
    public static AppPreferences getInstance() {
        if (instance == null)
            instance = new AppPreferences();
        return instance;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setFirstLaunch(Context context, boolean value) {
        final SharedPreferences.Editor editor;
        editor = getSharedPreferences(context).edit();
        editor.putBoolean("firstLaunch", value);
        editor.apply();
    }

    public static boolean isFirstLaunch(Context context) {
        // A fresh install has no key, so it counts as a first launch until setFirstLaunch(context,
        // false) is called.
        return getSharedPreferences(context).getBoolean("firstLaunch", true);
    }

    public static boolean isRefilaEnabled(Context context) {
        return getSharedPreferences(context).getBoolean("somethingREFILA", true);
    }
    public static void setRefilaEnabled(Context context, boolean value) {
        final SharedPreferences.Editor editor;
        editor = getSharedPreferences(context).edit();
        editor.putBoolean("somethingREFILA", value);
        editor.apply();
    }

    public static boolean isLogoutPending(Context context) {
        return getSharedPreferences(context).getBoolean("somethingLOPE", false);
    }

    public static void setLogoutPending(Context context, boolean value) {
        getSharedPreferences(context).edit().putBoolean("somethingLOPE", value).apply();
    }

    /** A new id on each call, so each push gets its own notification and pending intent. */
    public static int getNotificationId(Context context) {
        // With no stored value the first call returns 1, then 2, and so on. apply updates the
        // in-memory map at once, so the next call sees the new count before the disk write
        // finishes. Past Integer.MAX_VALUE the sum wraps to a negative id.
        int id = getSharedPreferences(context).getInt("somethingNOID", 0) + 1;
        getSharedPreferences(context).edit().putInt("somethingNOID", id).apply();
        return id;
    }
}
