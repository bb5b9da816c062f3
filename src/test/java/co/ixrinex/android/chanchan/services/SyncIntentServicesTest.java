/*
 * Checks that SyncIntentServices sends the three notification switches stored in SettingsPrefs to
 * the server, each under its own JSON key, and then marks the settings as synced. The switches are
 * set off, on, off, so a swap involving the switched-on special match value shows in the
 * assertions. The intent queued by start is handled by hand through TestServer.runAsWorker.
 */
package co.ixrinex.android.chanchan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SyncIntentServicesTest {

    @Test
    public void theNotificationSettingsReachTheServerEachUnderItsName() throws Exception {
        UserModel user = TestServer.signIn("09121000501");
        MyApplication app = MyApplication.getInstance();
        SettingsPrefs.setUpdateNotificationEnabled(app, false);
        SettingsPrefs.setSpecialMatchNotificationEnabled(app, true);
        SettingsPrefs.setFinishMatchNotificationEnabled(app, false);
        // Cleared first, so the true read at the end can only come from this sync.
        SettingsPrefs.setSettingsSynced(app, false);

        // start only queues the intent; it is taken from the application's shadow and run
        // explicitly below.
        SyncIntentServices.start(app);
        final Intent started = shadowOf(app).getNextStartedService();
        final SyncIntentServices service = Robolectric.buildIntentService(SyncIntentServices.class, started).create().get();
        TestServer.runAsWorker(new Runnable() {
            @Override
            public void run() {
                service.onHandleIntent(started);
            }
        });

        // The settings body the server received under this user's id.
        JsonObject settings = TestServer.start().user(user.id).settings;
        assertEquals(false, settings.get("notificationUpdate").getAsBoolean());
        assertEquals(true, settings.get("notificationSpecialMatch").getAsBoolean());
        assertEquals(false, settings.get("notificationFinishMatch").getAsBoolean());
        assertTrue(SettingsPrefs.isSettingsSynced(app));
    }
}
