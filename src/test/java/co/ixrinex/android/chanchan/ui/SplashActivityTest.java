/*
 * Checks where SplashActivity routes for each combination of first-launch flag, stored user and
 * pending logout, set through AppPreferences and UserPrefs before the splash is built.
 * nextAfterSplash advances the main looper past the splash delay and returns the first activity
 * intent the splash started. Each test then checks the target class and its extras.
 */
package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.AppPreferences;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.user.EditProfileActivity;
import co.ixrinex.android.chanchan.ui.user.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launcher's routing by what the preferences hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SplashActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // TestServer is started before every test, and the application is kept as the context for
        // the preference calls.
        TestServer.start();
        context = MyApplication.getInstance();
    }

    @Test
    public void firstLaunchOpensTheIntro() throws Exception {
        Intent next = nextAfterSplash();
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing "type" extra fail instead of reading as 0.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void withoutATokenItOpensSignIn() throws Exception {
        // Unless the first-launch flag is cleared, every case goes to the intro first.
        AppPreferences.setFirstLaunch(context, false);
        assertEquals(SignInActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutNameOpensTheProfileAndACompleteOneTheMainScreen() throws Exception {
        AppPreferences.setFirstLaunch(context, false);
        // A null username also leaves fullName null in user(), so this stored user has a token but
        // no name.
        UserModel user = user("token-1", null);
        UserPrefs.saveUser(context, user);
        Intent next = nextAfterSplash();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen receives the stored user as a parcelable extra, compared here by id.
        assertEquals(user.id, ((UserModel) next.getParcelableExtra("somethingAUM")).id);

        // Saving a named user with the same token over the first one routes to MainActivity
        // instead.
        UserPrefs.saveUser(context, user("token-1", "someone"));
        assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    @Test
    public void aPendingLogoutClearsTheUserFirst() throws Exception {
        AppPreferences.setFirstLaunch(context, false);
        UserPrefs.saveUser(context, user("token-2", "someone"));
        // The pending logout is set over a complete stored user that would otherwise lead to
        // MainActivity.
        AppPreferences.setLogoutPending(context, true);

        // clearUser empties the whole preferences file, first-launch flag included
        assertEquals(AppIntroActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
        // Besides the routing, the logout clears the token, the user and its own pending flag, so
        // it does not repeat on the next launch.
        assertNull(UserPrefs.getAccessToken(context));
        assertNull(UserPrefs.loadUser(context));
        assertEquals(false, AppPreferences.isLogoutPending(context));
    }

    private static UserModel user(String token, String username) {
        UserModel user = new UserModel();
        user.id = 7;
        user.phone = "09120000001";
        // fullName follows username, both null or both set, so one argument covers both the
        // incomplete and the complete profile.
        user.fullName = username == null ? null : "Some One";
        user.username = username;
        user.accessToken = token;
        return user;
    }

    /** Starts the splash and lets its delay pass; returns the activity it started. */
    private static Intent nextAfterSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Worked bound: 250 rounds of 1100 ms each span 275 s of looper time, and the 20 ms sleeps
        // after empty rounds add up to about 5 s of real time for other threads.
        for (int i = 0; i < 250 && next == null; i++) {
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null)
                Thread.sleep(20);
        }
        // Reaching this with null means no activity was started in any of the rounds.
        assertNotNull("the splash opened nothing", next);
        return next;
    }
}
