/*
 * Sends the user's three notification settings from SettingsPrefs to the current user's settings
 * URL, and marks the settings as synced once the server answers. start sends the one action that
 * onHandleIntent acts on. syncData then waits on a RequestFuture, for up to the request timeout,
 * on the worker thread.
 */
package co.ixrinex.android.chanchan.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.response.EmptyResponse;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

public class SyncIntentServices extends IntentService {
    private static final String ACTION_ASS = "co.ixrinex.android.chanchan.services.action.ASS";

    public SyncIntentServices() {
        super("SyncIntentServices");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SyncIntentServices.class);
        intent.setAction(ACTION_ASS);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_ASS.equals(action)) {
                syncData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a still-pending settings request, by its tag, when the service ends.
        MyApplication.getInstance().cancelRequests("somethingSYSE");
    }

    private void syncData() {
        RequestFuture future = RequestFuture.newFuture();
        // Needs a current user, since its id is read before the try block.
        JsonRequest request = new JsonRequest<>(
                1,
                Urls.getUserSettingsUrl(MyApplication.getInstance().getCurrentUser().id),
                Urls.buildSettingsJson(
                        SettingsPrefs.isUpdateNotificationEnabled(this),
                        SettingsPrefs.isSpecialMatchNotificationEnabled(this),
                        SettingsPrefs.isFinishMatchNotificationEnabled(this)),
                EmptyResponse.class, future, future, "somethingSYSE");
        MyApplication.getInstance().addRequest(request, request.getTag());

        try {
            future.get(MyApplication.getInstance().getRequestTimeout(),
                    TimeUnit.SECONDS);
            // On any failure the synced flag is left as it was rather than set to false.
            SettingsPrefs.setSettingsSynced(getApplicationContext(), true);

        } catch (Exception e) {
            return;
        }
    }
}
