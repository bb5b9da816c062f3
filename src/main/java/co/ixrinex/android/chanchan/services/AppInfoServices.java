/*
 * Background worker that either checks the app's update status against the server or sends this
 * install's app info for the current user. Each static starter sends an intent with its own
 * action, and onHandleIntent runs the matching job on the IntentService worker thread. There, each
 * job blocks on its Volley RequestFuture for up to the application's request timeout. Results are
 * stored through SessionManager, and a failed request leaves the stored state as it was.
 */
package co.ixrinex.android.chanchan.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.response.EmptyResponse;
import co.ixrinex.android.libraries.model.UpdateInfo;
import co.ixrinex.android.libraries.util.NetworkUtils;
import co.ixrinex.android.libraries.util.UdidProvider;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

public class AppInfoServices extends IntentService {
    private static final String ACTION_CHECK_APP_STATUS = "co.ixrinex.android.chanchan.services.action.check_app_status";
    private static final String ACTION_SYNC_APP_INFO = "co.ixrinex.android.chanchan.services.action.sync_app_info";

    public AppInfoServices() {
        super("AppInfoServices");
    }

    public static void startCheckAppStatus(Context context) {
        Intent intent = new Intent(context, AppInfoServices.class);
        intent.setAction(ACTION_CHECK_APP_STATUS);
        context.startService(intent);
    }

    public static void startSyncAppInfo(Context context) {
        Intent intent = new Intent(context, AppInfoServices.class);
        intent.setAction(ACTION_SYNC_APP_INFO);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CHECK_APP_STATUS.equals(action)) {
                checkAppStatus();
            } else if (ACTION_SYNC_APP_INFO.equals(action)) {
                syncAppInfo();
            }
        }
    }

    private void checkAppStatus() {
        RequestFuture future = RequestFuture.newFuture();
        JsonRequest request = new JsonRequest<>(0,
                Urls.getAppUrl(), null, UpdateInfo.class,
                future, future, "somethingCHAPST");
        MyApplication.getInstance().addRequest(request, request.getTag());

        try {
            UpdateInfo response = (UpdateInfo) future.get(MyApplication.getInstance().getRequestTimeout(),
                    TimeUnit.SECONDS);
            final int appVersion = SessionManager.getVersionCode(this);
            // 20 means no update is due. E.g. version 50 with minVersion 45, minVersionWifi 52 and
            // currentVersion 55 passes the first test and fails the second, giving 31.
            int status = 20;
            String message = response.message;
            // the strictest version threshold the installed version falls below decides the state
            if (appVersion < response.minVersion)
                status = 32;
            else if (appVersion < response.minVersionWifi)
                status = 31;
            else if (appVersion < response.currentVersion)
                status = 30;
            SessionManager.getInstance().saveUpdateStateAndMessage(this, status, message);
            SessionManager.getInstance().saveUpdateInfo(this, response);
            // A forced update is broadcast at once for 32, and for 31 only while Wi-Fi is
            // connected; 30 is only stored.
            if (status == 32 ||
                    (status == 31 &&
                            NetworkUtils.getInstance(this).isWifiConnected())) {
                UserDataBroadcaster.getInstance().sendForceUpdate(this);
            }
        } catch (Exception e) {
            // A timeout, failed request or bad reply returns here before anything is saved.
            return;
        }

    }

    private void syncAppInfo() {
        RequestFuture future = RequestFuture.newFuture();
        // Needs a current user: its id is read outside the try, so a missing user throws out of
        // the service.
        JsonRequest request = new JsonRequest<>(1,
                Urls.getUserAppsUrl(MyApplication.getInstance().getCurrentUser().id),
                Urls.buildAppInfoJson(
                        new UdidProvider(this).getUdid().toString(), SessionManager.getInstance().createVersionInfo(this)),
                EmptyResponse.class, future, future, "somethingSYUSAPIN");
        MyApplication.getInstance().addRequest(request, request.getTag());

        try {
            future.get(MyApplication.getInstance().getRequestTimeout(),
                    TimeUnit.SECONDS);
            // The version is recorded as last checked only after the server has accepted the info.
            SessionManager.getInstance().saveLastVersionCheck(this,
                    SessionManager.getVersionCode(this));
        } catch (Exception e) {
            return;
        }
    }

}
