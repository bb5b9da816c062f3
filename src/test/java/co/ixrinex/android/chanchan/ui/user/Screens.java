package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import org.robolectric.Robolectric;

/** Drives the account screens in these tests: signs in through sign-in and the code screen. */
final class Screens {

    private Screens() {
    }

    /** Signs in with the phone on SignInActivity; returns the code screen's intent it opened. */
    static Intent requestCode(String phone) throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.inputPhoneNumber.setContent(phone);
        assertTrue(signIn.buttonOk.isEnabled());
        signIn.buttonOk.performClick();
        Intent next = TestServer.nextStarted(signIn);
        assertNotNull(next.getParcelableExtra("signUpResponse"));
        return next;
    }

    /** Signs in with the phone through sign-in and the code screen; returns the stored user. */
    static UserModel signIn(String phone) throws Exception {
        EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class,
                requestCode(phone)).setup().get();
        screen.enterCodeInput.setContent(TestServer.start().codeFor(phone));
        TestServer.nextStarted(screen);
        return UserPrefs.loadUser(screen);
    }
}
