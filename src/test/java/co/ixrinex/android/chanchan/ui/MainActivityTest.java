/*
 * Builds MainActivity under Robolectric against TestServer after the signIn helper has created a
 * user on the server and stored a stale copy locally. Tests wait for the server's answers with
 * TestServer.waitFor, then read the drawer header and the content fragment. They drive the
 * MaterialDialog prompts through two helpers. launchFor runs one full activity lifecycle and picks
 * out the prompt with a given message among the dialogs shown during it. press clicks the button
 * that bears a given string.
 */
package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.SettingsPrefs;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.libraries.model.NoticeConfig;
import co.ixrinex.android.libraries.util.NotificationStore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/**
 * The main screen against the server stand-in: the drawer header, the drawer's content swap and
 * the expired session, the rate and update prompts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest {

    @Test
    public void headerShowsTheUserTheServerReturns() throws Exception {
        signIn("09121110001", "Main Tester", "maintester");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestServer.waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled until the header shows the server's name instead of the "Stale" one that
                // signIn stored.
                return "Main Tester".equals(main.nameView.getText().toString());
            }
        });
        assertEquals("maintester", main.usernameView.getText().toString());
        // The fetched user is also written back to UserPrefs, replacing the stale copy.
        assertEquals("Main Tester", UserPrefs.loadUser(main).fullName);
    }

    @Test
    public void aDrawerItemSwapsTheContent() throws Exception {
        signIn("09121110002", "Drawer Tester", "drawer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(content(main) instanceof HomeFragment);

        // The quiz item puts LaterFragment in the container, titles the bar "Quiz" and leaves the
        // loading view gone.
        assertTrue(TestServer.pickFromDrawer(main, R.id.nav_quiz) instanceof LaterFragment);
        assertEquals("Quiz", main.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, main.loadingView.getVisibility());

        // Back from a drawer item returns the container to HomeFragment once TestServer.settle has
        // run.
        main.onBackPressed();
        TestServer.settle(main);
        assertTrue(content(main) instanceof HomeFragment);
    }

    @Test
    public void anExpiredSessionLeadsBackToSignIn() throws Exception {
        UserModel user = signIn("09121110003", "Old Session", "old");
        // A token the server rejects is stored and the in-memory token is cleared, so the app has
        // only the stored token to send.
        user.accessToken = "expired-token";
        UserPrefs.saveUser(MyApplication.getInstance(), user);
        MyApplication.getInstance().setUserToken(null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the home feed's request is answered 401: the unauthorized dialog comes up
        TestServer.waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                        && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                        && main.getString(R.string.message_error_unauthorized).equals(
                        ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Confirming clears the whole session: the access token and the stored user both read back
        // null.
        assertNull(UserPrefs.getAccessToken(main));
        assertNull(UserPrefs.loadUser(main));
    }

    @Test
    public void theRatePromptComesBackAfterNotNowAndStopsAfterNever() throws Exception {
        // the user's settings on the server ask for the prompt
        UserModel user = signIn("09121110004", "Rate Tester", "rater");
        // The prompt is switched on both in the server's settings for this user and locally in
        // SettingsPrefs.
        TestServer.call("POST", "users/" + user.id + "/settings", "{\"showRateDialog\":true}", user.accessToken);
        SettingsPrefs.setRateDialogEnabled(MyApplication.getInstance(), true);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String rate = MyApplication.getInstance().getString(R.string.message_rate_application);
        // Worked count: launches 1 to 6 show no prompt and launch 7 does, so the prompt appears on
        // the seventh launch of each count.
        for (int i = 1; i < 7; i++)
            assertNull(launchFor(rate));
        press(launchFor(rate), R.string.button_not_now);

        // "Not now" waits another 7 launches
        for (int i = 1; i < 7; i++)
            assertNull(launchFor(rate));
        // Counted again from the Not now press, the seventh launch shows the prompt, which is the
        // 14th launch in all.
        press(launchFor(rate), R.string.button_never);

        // "Never" ends it
        for (int i = 0; i < 7; i++)
            assertNull(launchFor(rate));
    }

    @Test
    public void anOfferedUpdateIsPromptedOnWifiUntilNever() throws Exception {
        signIn("09121110005", "Update Tester", "updater");
        // The notice is saved locally through NotificationStore, not served; its message is what
        // launchFor matches the prompt by.
        NoticeConfig notice = new NoticeConfig();
        notice.currentVersion = 99;
        notice.message = "Version 99 is out";
        NotificationStore.saveNotice(MyApplication.getInstance(), notice);
        // The active network is set to a connected Wi-Fi network, the case in which the test
        // expects the offer to be prompted.
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // Unlike the rate prompt, this one comes back on the very next launch after Not now; after
        // Never, the next launch shows nothing.
        press(launchFor("Version 99 is out"), R.string.button_not_now);
        press(launchFor("Version 99 is out"), R.string.button_never);
        assertNull(launchFor("Version 99 is out"));
    }

    /** Starts and closes the main screen once; the prompt with that message it showed, if any. */
    private static MaterialDialog launchFor(String message) {
        // Counts the dialogs shown before this launch, so only dialogs from this launch are
        // searched.
        int shown = ShadowDialog.getShownDialogs().size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MaterialDialog prompt = null;
        // Keeps the last matching dialog of this launch; dialogs without a content view are
        // skipped before their text is read.
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()))
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getContentView() != null
                    && message.equals(((MaterialDialog) dialog).getContentView().getText().toString()))
                prompt = (MaterialDialog) dialog;
        // Runs the lifecycle through destroy, so each call builds a fresh MainActivity the way a
        // relaunch would.
        main.pause().stop().destroy();
        return prompt;
    }

    private static void press(MaterialDialog dialog, int textId) {
        // Fails with "the prompt" when launchFor found no matching dialog.
        assertNotNull("the prompt", dialog);
        // Clicks every action button whose text equals the string for textId, looked up through
        // the dialog's own context; if no button matches, nothing is clicked.
        for (DialogAction action : DialogAction.values())
            if (dialog.getContext().getString(textId).equals(dialog.getActionButton(action).getText().toString()))
                dialog.getActionButton(action).performClick();
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Opens a session on the stand-in for a new phone, gives the user a name there, and stores the
     * user as the app would, with a stale name, so the header must fetch the stand-in's.
     */
    private static UserModel signIn(String phone, String fullName, String username) throws Exception {
        UserModel user = TestServer.signIn(phone);
        TestServer.call("PUT", "users/" + user.id, "{\"fullName\":\"" + fullName + "\",\"username\":\"" + username + "\"}",
                user.accessToken);
        user.fullName = "Stale";
        user.username = "stale";
        UserPrefs.saveUser(MyApplication.getInstance(), user);
        // Clears the in-memory user, so MainActivity starts from the stale stored copy.
        MyApplication.getInstance().setUser(null);
        return user;
    }
}
