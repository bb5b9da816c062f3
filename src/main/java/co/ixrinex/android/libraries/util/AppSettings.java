/*
 * Reads the installed version and manifest metadata, and keeps update thresholds and a derived
 * update state in BaseHelper's preferences. saveUpdateInfo stores the thresholds. checkUpdateState
 * then loads them back, compares them with the installed version code and stores one of four state
 * codes. isForcedUpdate and isUpdatePromptDue read that stored state together with the Wi-Fi
 * status. The class also checks a runtime permission and can relaunch the app.
 */
package co.ixrinex.android.libraries.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import co.ixrinex.android.libraries.helper.BaseHelper;
import co.ixrinex.android.libraries.model.UpdateInfo;
import co.ixrinex.android.libraries.model.api.payload.AppInfo;

public class AppSettings {

    private static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public String getVersionName(Context context) {
        // Stays null if the package lookup throws.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            //ignore
        }

        return versionName;
    }

    public static int getVersionCode(Context context) {
        // -1 is returned when the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        return versionCode;
    }

    public static int getAppId(Context context) {
        // -1 when metadata is missing or the lookup fails. If the bundle exists but lacks the key,
        // Bundle.getInt yields 0.
        int appId = -1;
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            appId = bundle.getInt("app_id");
        } catch (Exception ignored) {
        }
        return appId;
    }

    public static String getPackageName (Context context) {
        return context.getPackageName();
    }

    public void checkUpdateState (Context context) {
        // Recomputes the state from the stored thresholds, not from fresh data, so saveUpdateInfo
        // must have run first. With nothing stored, every threshold is -1 and the state becomes
        // APPSTATE_OK.
        saveUpdateState(context, loadUpdateInfo(context));
    }

    public void saveUpdateState (Context context, UpdateInfo versionInfo) {
        SharedPreferences.Editor editor = BaseHelper.getPreferences(context)
                .edit();

        editor.putInt("somethingAPST", computeUpdateState(context, versionInfo));
        // commit writes synchronously, so a getUpdateState call right after sees the new value.
        editor.commit();
    }

    public int computeUpdateState (Context context, UpdateInfo versionInfo) {
        int versionCode = getVersionCode(context);
        int updateState;
        // Thresholds are checked from strictest down. Example: installed 12, minVersion 10,
        // minVersionWifi 15, currentVersion 18 gives APPSTATE_MOBILE_FORCE_UPDATE. If the version
        // lookup failed, its -1 is below any non-negative threshold.
        if (versionCode < versionInfo.minVersion) {
            updateState = APPSTATE_FORCE_UPDATE;
        } else if (versionCode < versionInfo.minVersionWifi) {
            updateState = APPSTATE_MOBILE_FORCE_UPDATE;
        } else if (versionCode < versionInfo.currentVersion) {
            updateState = APPSTATE_UPDATE_NOTIFICATION;
        } else {
            updateState = APPSTATE_OK;
        }
        return updateState;
    }

    public int getUpdateState(Context context) {
        SharedPreferences settings = BaseHelper.getPreferences(context);
        // Defaults to APPSTATE_OK when no state has been saved.
        return settings.getInt("somethingAPST", APPSTATE_OK);


    }

    public boolean isForcedUpdate(Context context) {
        int state = getUpdateState(context);
        // The mobile-forced state forces an update only while Wi-Fi is connected. On other
        // networks it counts as not forced.
        return
                state == APPSTATE_FORCE_UPDATE ||
                        (state == APPSTATE_MOBILE_FORCE_UPDATE
                                && NetworkUtils.getInstance(context)
                                .isWifiConnected());
    }

    public boolean isUpdatePromptDue(Context context, int offeredVersion) {
        // The prompt is due only in the notification state, only on Wi-Fi, and only while the
        // version the user turned down is below the offered version.
        return getUpdateState(context) == APPSTATE_UPDATE_NOTIFICATION
                && NotificationStore.getIgnoredVersion(context) < offeredVersion
                && NetworkUtils.getInstance(context).isWifiConnected();
    }

    public UpdateInfo loadUpdateInfo(Context context) {
        SharedPreferences settings = BaseHelper.getPreferences(context);
        // Missing keys give -1 for the version numbers and empty strings for the texts.
        UpdateInfo info = new UpdateInfo();
        info.currentVersion = settings.getInt("somethingAPCUVE", -1);
        info.minVersionWifi = settings.getInt("somethingAPMIVEWI", -1);
        info.minVersion = settings.getInt("somethingAPMIVE", -1);

        info.title = settings.getString("somethingAPUPTI", "");
        info.message = settings.getString("somethingAPUPME", "");
        info.url = settings.getString("somethingAPUPUR", "");

        return info;
    }

    public AppInfo createVersionInfo (Context context) {
        return new AppInfo(getVersionCode(context));
    }

    public void saveUpdateInfo (Context context, UpdateInfo info) {
        SharedPreferences.Editor editor = BaseHelper.getPreferences(context).edit();
        editor.putInt("somethingAPCUVE", info.currentVersion);
        editor.putInt("somethingAPMIVEWI", info.minVersionWifi);
        editor.putInt("somethingAPMIVE", info.minVersion);

        editor.putString("somethingAPUPTI", info.title);
        editor.putString("somethingAPUPME", info.message);
        editor.putString("somethingAPUPUR", info.url);
        editor.commit();
    }

    /**
     * Uses apply, which writes asynchronously, unlike the commit used by the other savers.
     */
    public void saveUpdateStateAndMessage (Context context, int appState, String message) {
        SharedPreferences.Editor editor = BaseHelper.getPreferences(context).edit();
        editor.putInt("somethingAPST", appState);
        editor.putString("somethingAPUPME", message);
        editor.apply();
    }

    public void saveLastVersionCheck (Context context, int versionCode) {
        SharedPreferences.Editor editor = BaseHelper.getPreferences(context).edit();
        editor.putInt("somethingAPVESY", versionCode);
        editor.commit();
    }

    public boolean isVersionCheckSaved (Context context) {
        // True only while the saved value equals the installed version code, so installing a new
        // version makes it false again.
        return (BaseHelper.getPreferences(context).getInt("somethingAPVESY", -1) == getVersionCode(context));
    }


    public static boolean canReadExternalStorage(Context context) {
        return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean hasPermission(Context context, String permission) {
        // Below Android M, permissions are granted at install, so there the check passes without a
        // runtime query.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    protected void restartApp (Context context) {
        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Combined with NEW_TASK, CLEAR_TASK removes the existing task's activities, so the launch
        // activity starts as a fresh restart.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(restartIntent);
    }

    /**
     * computeUpdateState writes only these four values. They are ordered from no update needed up
     * to a forced update.
     */
    private static final int APPSTATE_OK = 20;
    private static final int APPSTATE_UPDATE_NOTIFICATION = 30;
    private static final int APPSTATE_MOBILE_FORCE_UPDATE = 31;
    private static final int APPSTATE_FORCE_UPDATE = 32;
}
