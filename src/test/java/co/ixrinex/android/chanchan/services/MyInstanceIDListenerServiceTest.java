/*
 * Follows the token refresh path end to end. Starting MyInstanceIDListenerService must queue
 * RegisterTokenIntentService. That service's onHandleIntent, run by hand through
 * TestServer.runAsWorker, must post the Instance ID token and the device UDID to the server for
 * the signed-in user. It must also mark the token as sent in UserPrefs.
 */
package co.ixrinex.android.chanchan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.libraries.util.UdidProvider;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyInstanceIDListenerServiceTest {

    @Test
    public void tokenRefreshRegistersTheTokenOnTheServer() throws Exception {
        UserModel user = TestServer.signIn("09121000301");
        MyApplication app = MyApplication.getInstance();

        // the Instance ID stand-in reports a refresh by starting the listener service
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent()).create().startCommand(0, 1);
        final Intent started = shadowOf(app).getNextStartedService();
        // The listener does not register the token itself; the queued intent must name
        // RegisterTokenIntentService as its component.
        assertEquals(RegisterTokenIntentService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run an IntentService on its own, so the queued intent is handled
        // here explicitly.
        final RegisterTokenIntentService service =
                Robolectric.buildIntentService(RegisterTokenIntentService.class, started).create().get();
        TestServer.runAsWorker(new Runnable() {
            @Override
            public void run() {
                service.onHandleIntent(started);
            }
        });

        JsonObject sent = TestServer.start().user(user.id).notificationToken;
        // Expected values are the token InstanceID hands out in this run and the UDID that
        // UdidProvider derives for the app.
        assertEquals(InstanceID.getInstance(app).getToken("any", "GCM", null), sent.get("token").getAsString());
        assertEquals(new UdidProvider(app).getUdid().toString(), sent.get("udid").getAsString());
        // After the post, the token is also recorded as sent in UserPrefs.
        assertTrue(UserPrefs.isTokenSent(app));
    }
}
