/*
 * Exercises the settings screen and the about screens it leads to. Sign-out is confirmed through
 * the positive button of the newest shown MaterialDialog. The test then waits until the stored
 * user is gone and checks that the server holds no tokens for the user and that SplashActivity was
 * started. The about test follows the settings row to AppAboutActivity, checks the version label
 * against the package's versionName and inspects the feedback mail intent wrapped in a chooser.
 * The last test only checks the game description HTML loaded into a WebView.
 */
package co.ixrinex.android.chanchan.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.AppAboutActivity;
import co.ixrinex.android.chanchan.ui.SplashActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingsActivityTest {

    @Test
    public void signingOutEndsTheSessionOnTheServerAndRestartsAtTheStart() throws Exception {
        final UserModel user = TestServer.signIn("09120000721");
        final MyApplication app = MyApplication.getInstance();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // rowClick is called with the row view, as the layout's click handling would call it.
        screen.rowClick(screen.findViewById(R.id.settings_sign_out));
        // The confirmation is taken as the last entry in the shown-dialog list, since earlier
        // dialogs stay in that list.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        ((MaterialDialog) shown.get(shown.size() - 1)).getActionButton(DialogAction.POSITIVE).performClick();

        // A null stored user is the sign that sign-out has run, so the server and intent checks
        // come only after it.
        TestServer.waitFor("the restart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserPrefs.loadUser(app) == null;
            }
        });
        // An empty token list on the server shows the session ended there as well as on the
        // device.
        assertTrue(TestServer.start().user(user.id).tokens.isEmpty());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // With no stored user the start screen goes on to sign-in.
        assertEquals(0, UserPrefs.getUserStatus(app));
    }

    @Test
    public void aboutShowsTheVersionAndSendsFeedbackByMail() throws Exception {
        TestServer.signIn("09120000722");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.rowClick(settings.findViewById(R.id.settings_about));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppAboutActivity.class.getName(), opened.getComponent().getClassName());

        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, opened).setup().get();
        // The expected label is formatted from the package's own versionName with the same
        // version_name resource, so it holds for any version.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertTrue(TestServer.shows(about.findViewById(R.id.about_app_version),
                about.getString(R.string.version_name, version)));

        about.findViewById(R.id.about_feedback).performClick();
        // Feedback starts a chooser, so the mail intent itself is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // With ACTION_SENDTO and a mailto URI, the scheme-specific part is the recipient address.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("feedback@app.example", mail.getData().getSchemeSpecificPart());
        // No body text is prefilled.
        assertNull(mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theGamePageOpenedByItsIntentShowsItsText() throws Exception {
        // Built with no extras; its page is expected to go through WebView.loadData, which the
        // shadow records.
        AboutChanChanActivity about = Robolectric.buildActivity(AboutChanChanActivity.class).setup().get();
        final WebView page = (WebView) about.findViewById(R.id.web_view);
        // The load may happen after setup, so the test waits until the shadow holds a loadData
        // call before reading it.
        TestServer.waitFor("the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).getLastLoadData() != null;
            }
        });
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<h2>Football Predictions</h2>"));
    }
}
