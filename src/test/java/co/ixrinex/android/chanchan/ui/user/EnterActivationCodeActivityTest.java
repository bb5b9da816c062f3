/*
 * Tests the activation code screen. A right code stores the token and user and opens the profile
 * editor, while a wrong one shows the server's message and clears the field. The resend button
 * unlocks after the countdown, a returning user passes through the packages list before main, and
 * a second loading dialog replaces the first. Screens.requestCode supplies the intent that carries
 * the signUpResponse, and the right code is read from the shared ApiServer by phone number.
 * Setting the code's content is the only input the tests give; no submit button is pressed.
 */
package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.response.SignUpResponse;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;

import com.varzesh3.chandchand.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EnterActivationCodeActivityTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void theRightCodeStoresUserAndTokenAndOpensTheProfile() throws Exception {
        Intent intent = Screens.requestCode("09120000301");
        // The new user's id comes from the signUpResponse extra the screen was started with.
        long id = ((SignUpResponse) intent.getParcelableExtra("signUpResponse")).userId;
        final EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class, intent).setup().get();

        screen.enterCodeInput.setContent(server.codeFor("09120000301"));
        Intent next = TestServer.nextStarted(screen);

        // The stored access token must be the one the server issued for this user.
        assertEquals(server.tokenFor(id), UserPrefs.getAccessToken(screen));
        assertEquals(id, UserPrefs.loadUser(screen).id);
        // Activation also sends device info, which the server keeps on the user.
        assertNotNull(server.user(id).deviceInfo);
        // a new user has no name yet: status 1, the profile comes next
        assertEquals(1, UserPrefs.getUserStatus(screen));
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile editor gets the user under the extra key "somethingAUM".
        assertEquals(id, ((UserModel) next.getParcelableExtra("somethingAUM")).id);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        Intent intent = Screens.requestCode("09120000302");
        final EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class, intent).setup().get();

        // A code the server rejects; the wait is on the message text the server sends back.
        screen.enterCodeInput.setContent("00000");
        TestServer.waitFor("the error message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(screen.getWindow().getDecorView(), "the activation code is wrong");
            }
        });
        // The field is cleared for another try, no token is stored and the screen stays open.
        assertEquals("", screen.enterCodeInput.getContent());
        assertNull(UserPrefs.getAccessToken(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resendIsOfferedAfterTheCountdown() throws Exception {
        Intent intent = Screens.requestCode("09120000303");
        final EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class, intent).setup().get();
        // Resend stays disabled while the countdown runs.
        assertFalse(screen.resendButton.isEnabled());

        // Moving the main looper's clock 61 seconds ahead runs the countdown's posted steps
        // without real waiting.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(screen.resendButton.isEnabled());
        screen.resendButton.performClick();
        // Resending is a server request, so the test waits for the success message rather than
        // checking at once.
        TestServer.waitFor("the resend confirmation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(screen.getWindow().getDecorView(), screen.getString(R.string.success_message_resend));
            }
        });
        // the countdown starts again
        assertFalse(screen.resendButton.isEnabled());
    }

    @Test
    public void aReturningUserGoesThroughThePackagesListOnceToMain() throws Exception {
        // a user with a name whose settings on the server ask for the packages list
        UserModel user = TestServer.signIn("09120000304");
        // Giving the user a name and turning on showPackageList on the server makes the next
        // activation a returning user sent to the packages list.
        TestServer.call("PUT", "users/" + user.id, "{\"fullName\":\"Back Again\",\"username\":\"backagain\"}",
                user.accessToken);
        TestServer.call("POST", "users/" + user.id + "/settings", "{\"showPackageList\":true}", user.accessToken);
        Intent intent = Screens.requestCode("09120000304");
        EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class, intent).setup().get();

        screen.enterCodeInput.setContent(server.codeFor("09120000304"));
        Intent next = TestServer.nextStarted(screen);
        assertEquals(PackagesListActivity.class.getName(), next.getComponent().getClassName());
        // At first only the packages list is started and the code screen stays open, waiting for
        // its result.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // A cancelled packages list still leads to MainActivity, after which the code screen
        // finishes with RESULT_OK.
        shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aSecondLoadingMessageReplacesTheFirst() throws Exception {
        EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class,
                Screens.requestCode("09120000305")).setup().get();
        // DialogManager is used as a single instance, so a second loading message must dismiss the
        // dialog of the first.
        DialogManager.getInstance().showLoadingMessage(screen, "first");
        Dialog first = ShadowDialog.getLatestDialog();
        DialogManager.getInstance().showLoadingMessage(screen, "second");
        assertFalse(first.isShowing());

        // Dismissing closes the current loading dialog, which is the latest one shown.
        DialogManager.getInstance().dismissLoadingDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
