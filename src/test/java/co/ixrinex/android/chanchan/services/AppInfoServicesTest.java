/*
 * Drives AppInfoServices by hand under Robolectric. Each test asks the service to start, takes the
 * queued intent from the application's shadow, builds the IntentService and runs onHandleIntent
 * through TestServer.runAsWorker. The forced-update test swaps new update info into TestServer and
 * puts the seeded values back afterwards. It then checks the state stored in SessionManager, the
 * UserDataBroadcaster message and what MainActivity shows. The sync test checks the body the
 * server received for the signed-in user and the flag left in SessionManager.
 */
package co.ixrinex.android.chanchan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.libraries.model.UpdateInfo;
import co.ixrinex.android.libraries.util.UdidProvider;

import com.google.gson.JsonObject;

import com.afollestad.materialdialogs.MaterialDialog;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppInfoServicesTest {

    /**
     * Set by the receiver registered in checkAppStatus and null until a broadcast arrives, so the
     * final equality check also shows that one was delivered.
     */
    private String broadcast;

    @Test
    public void aVersionBelowTheMinimumIsStoredAsAForcedUpdate() throws Exception {
        TestServer.signIn("09121000401");
        MyApplication app = MyApplication.getInstance();
        int installed = SessionManager.getVersionCode(app);
        // Reads the update info the server serves before the change, so the finally block can
        // write back exactly these values.
        JsonObject seeded = TestServer.parse(TestServer.call("GET", "apps/chanchan?os=1", null, null));
        // Worked example: with installed at 40, this serves currentVersion 42 and both minVersion
        // and minVersionWifi 41, so the installed build is below the minimum on either network
        // type.
        TestServer.start().setUpdateInfo("Update", "This version is no longer served", "http://127.0.0.1/app.apk",
                installed + 2, installed + 1, installed + 1);
        // Restoring in finally keeps a failed assertion from leaving the forced-update info in
        // place for later tests.
        try {
            checkAppStatus(app, installed);
        } finally {
            // the stand-in is shared by the whole run
            TestServer.start().setUpdateInfo(seeded.get("title").getAsString(), seeded.get("message").getAsString(),
                    seeded.get("url").getAsString(), seeded.get("currentVersion").getAsInt(),
                    seeded.get("minVersion").getAsInt(), seeded.get("minVersionWifi").getAsInt());
        }
    }

    /**
     * Expects the update info to be swapped in already; the receiver is registered before the
     * service starts, so the broadcast sent while the intent is handled is not missed.
     */
    private void checkAppStatus(MyApplication app, int installed) throws InterruptedException {
        UserDataBroadcaster.getInstance().registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast = intent.getStringExtra("action");
            }
        });

        AppInfoServices.startCheckAppStatus(app);
        // Under Robolectric the started service does not run by itself; the intent it queued is
        // taken here and handled explicitly.
        handle(shadowOf(app).getNextStartedService());

        // what MainActivity reads: the forced state blocks the main screen, the info fills the dialog
        assertTrue(SessionManager.getInstance().isForcedUpdate(app));
        UpdateInfo info = SessionManager.getInstance().loadUpdateInfo(app);
        assertEquals("Update", info.title);
        assertEquals("This version is no longer served", info.message);
        assertEquals(installed + 2, info.currentVersion);
        // and the open screens hear of it
        assertEquals("somethingFOUP", broadcast);

        // the main screen then shows only the forced update prompt, no content
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty container means MainActivity loaded no content while the forced update is
        // stored; the latest dialog must carry the served message.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("This version is no longer served",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void appInfoSyncPostsTheVersionAndIsRemembered() throws Exception {
        // A phone number used by no other test, so the appInfo read back from TestServer belongs
        // to this user alone.
        UserModel user = TestServer.signIn("09121000402");
        MyApplication app = MyApplication.getInstance();

        AppInfoServices.startSyncAppInfo(app);
        handle(shadowOf(app).getNextStartedService());

        // The per-user record on the server holds the appInfo body the service posted, with the
        // udid at top level and the version under applicationInfo.
        JsonObject sent = TestServer.start().user(user.id).appInfo;
        assertEquals(new UdidProvider(app).getUdid().toString(), sent.get("udid").getAsString());
        assertEquals(SessionManager.getVersionCode(app),
                sent.getAsJsonObject("applicationInfo").get("appVersion").getAsInt());
        // Besides posting, the sync leaves isVersionCheckSaved true in SessionManager.
        assertTrue(SessionManager.getInstance().isVersionCheckSaved(app));
    }

    /**
     * Creates the IntentService for the intent without running it, then calls onHandleIntent
     * inside TestServer.runAsWorker; the intent is final because the anonymous Runnable captures
     * it.
     */
    private void handle(final Intent intent) throws InterruptedException {
        final AppInfoServices service = Robolectric.buildIntentService(AppInfoServices.class, intent).create().get();
        TestServer.runAsWorker(new Runnable() {
            @Override
            public void run() {
                service.onHandleIntent(intent);
            }
        });
    }
}
