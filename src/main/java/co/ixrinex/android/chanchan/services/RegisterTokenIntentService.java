/*
 * Fetches the GCM token for the configured sender and sends it, with the app version and device
 * id, to the current user's notification token URL. onHandleIntent waits for the request through a
 * RequestFuture on the worker thread and stores in UserPrefs whether the token was sent.
 */
package co.ixrinex.android.chanchan.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.response.EmptyResponse;
import co.ixrinex.android.libraries.model.api.payload.AppInfo;
import co.ixrinex.android.libraries.util.UdidProvider;

import co.ixrinex.android.chanchan.request.JsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.varzesh3.chandchand.R;

import java.util.concurrent.TimeUnit;

public class RegisterTokenIntentService extends IntentService {

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterTokenIntentService.class);
        context.startService(intent);
    }

    public RegisterTokenIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stores the outcome through setTokenSent: true only when the token was fetched and
        // sent, false on any failure.
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // This blocking call is allowed because onHandleIntent runs off the main thread; if it
            // fails, the catch marks the token as unsent.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            boolean registered = registerToken(token);
            UserPrefs.setTokenSent(this, registered);
        } catch (Exception e) {
            UserPrefs.setTokenSent(this, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending token request by the tag that registerToken gives it, so the request
        // does not outlive the service.
        MyApplication.getInstance().cancelRequests("somethingREUSTO");
    }

    /**
     * Returns true only if the server answers within the timeout. A missing current user throws
     * from here to onHandleIntent, which then also records false.
     */
    private boolean registerToken(String token) {
        boolean result = true;

        RequestFuture future = RequestFuture.newFuture();
        JsonRequest request = new JsonRequest<>(
                1,
                Urls.getNotificationTokenUrl(MyApplication.getInstance().getCurrentUser().id),
                Urls.buildRequestJson(token, new AppInfo(SessionManager.getVersionCode(this)),
                        new UdidProvider(this).getUdid().toString()),
                EmptyResponse.class, future, future, "somethingREUSTO");
        MyApplication.getInstance().addRequest(request, request.getTag());

        try {
            future.get(MyApplication.getInstance().getRequestTimeout(),
                    TimeUnit.SECONDS);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
