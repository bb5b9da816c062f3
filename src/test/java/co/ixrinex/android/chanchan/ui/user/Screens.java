package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Drives the account screens in these tests: waits for the stand-in's answers (Volley delivers
 * them on the paused main looper) and reads what a screen shows.
 */
final class Screens {

    private Screens() {
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("not within 10 s: " + what);
    }

    /** Waits for the next activity the screen starts. */
    static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a started activity", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Signs in with the phone on SignInActivity; returns the code screen's intent it opened. */
    static Intent requestCode(String phone) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.inputPhoneNumber.setContent(phone);
        assertTrue(signIn.buttonOk.isEnabled());
        signIn.buttonOk.performClick();
        Intent next = nextStarted(signIn);
        assertNotNull(next.getParcelableExtra("signUpResponse"));
        return next;
    }

    /** Signs in with the phone through sign-in and the code screen; returns the stored user. */
    static UserModel signIn(String phone) throws Exception {
        EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class,
                requestCode(phone)).setup().get();
        screen.enterCodeInput.setContent(TestServer.start().codeFor(phone));
        nextStarted(screen);
        return UserPrefs.loadUser(screen);
    }

    /** True when a TextView in the view tree shows exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown())
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
