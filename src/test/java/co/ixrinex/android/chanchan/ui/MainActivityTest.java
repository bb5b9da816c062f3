package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The main screen against the server stand-in: the drawer header, the drawer's content swap and
 * the expired session.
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
                return "Main Tester".equals(main.nameView.getText().toString());
            }
        });
        assertEquals("maintester", main.usernameView.getText().toString());
        assertEquals("Main Tester", UserPrefs.loadUser(main).fullName);
    }

    @Test
    public void aDrawerItemSwapsTheContent() throws Exception {
        signIn("09121110002", "Drawer Tester", "drawer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(content(main) instanceof LeagueListFragment);

        assertTrue(TestServer.pickFromDrawer(main, R.id.nav_quiz) instanceof LaterFragment);
        assertEquals("Quiz", main.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, main.loadingView.getVisibility());

        main.onBackPressed();
        TestServer.settle(main);
        assertTrue(content(main) instanceof LeagueListFragment);
    }

    @Test
    public void anExpiredSessionLeadsBackToSignIn() throws Exception {
        UserModel user = signIn("09121110003", "Old Session", "old");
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
        assertNull(UserPrefs.getAccessToken(main));
        assertNull(UserPrefs.loadUser(main));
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
        MyApplication.getInstance().setUser(null);
        return user;
    }
}
