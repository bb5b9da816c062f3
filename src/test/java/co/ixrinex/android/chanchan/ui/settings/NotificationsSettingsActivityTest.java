/*
 * Checks the notification settings screen. Switches turned off are written to SettingsPrefs when
 * the user backs out, and the settings are flagged as not yet synced. The SyncIntentServices run
 * that the screen starts then pushes them to the server and marks them synced. The test plays the
 * system's part: it takes the started service intent from the application shadow, runs the service
 * itself, and waits for the synced flag before reading the user's settings from the server.
 */
package co.ixrinex.android.chanchan.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.services.SyncIntentServices;
import co.ixrinex.android.libraries.widget.SwitchRowView;

import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NotificationsSettingsActivityTest {

    @Test
    public void theSwitchesAreStoredAndSyncedWhenLeaving() throws Exception {
        final UserModel user = TestServer.signIn("09120000731");
        MyApplication app = MyApplication.getInstance();
        NotificationsSettingsActivity screen =
                Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        ((SwitchRowView) screen.findViewById(R.id.settings_notifications_update)).setChecked(false);
        ((SwitchRowView) screen.findViewById(R.id.settings_notifications_finished_game)).setChecked(false);

        // Back is the step that stores the switches and starts the sync; every check below depends
        // on it.
        screen.onBackPressed();

        assertFalse(SettingsPrefs.isUpdateNotificationEnabled(app));
        // The special-match switch was not touched, so it stays on while the two switched rows
        // read off.
        assertTrue(SettingsPrefs.isSpecialMatchNotificationEnabled(app));
        assertFalse(SettingsPrefs.isFinishMatchNotificationEnabled(app));
        // Until the service has reported back, the stored settings count as unsynced.
        assertFalse(SettingsPrefs.isSettingsSynced(app));

        // The service the screen started, run as the system runs it.
        final MyApplication context = app;
        // getNextStartedService gives the intent passed to startService; nothing has run it yet.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SyncIntentServices.class.getName(), started.getComponent().getClassName());
        // onStartCommand hands the intent to the service's own worker thread.
        Robolectric.buildIntentService(SyncIntentServices.class, started).create().get()
                .onStartCommand(started, 0, 1);
        // The service works off the main thread, so the test waits on the synced flag instead of
        // asserting at once.
        TestServer.waitFor("the sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SettingsPrefs.isSettingsSynced(context);
            }
        });

        // The server's record for the user keeps the settings as JSON, under the keys read below.
        JsonObject settings = TestServer.start().user(user.id).settings;
        assertFalse(settings.get("notificationUpdate").getAsBoolean());
        assertTrue(settings.get("notificationSpecialMatch").getAsBoolean());
        assertFalse(settings.get("notificationFinishMatch").getAsBoolean());
        assertTrue(SettingsPrefs.isSettingsSynced(app));
    }
}
