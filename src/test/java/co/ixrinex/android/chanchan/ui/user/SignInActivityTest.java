/*
 * Checks SignInActivity against the test server: a valid number is posted, the server records the
 * user and issues a code, and the code screen opens carrying the sign-up response. A number
 * without a leading zero leaves the OK button disabled and sends nothing, not even through the
 * keyboard's Done action.
 */
package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.response.SignUpResponse;
import co.ixrinex.android.chanchan.request.TestServer;

import com.varzesh3.chandchand.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SignInActivityTest {

    /**
     * Started once before the tests and shared by both; each test uses its own phone number.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Test
    public void aPhoneNumberIsPostedAndTheCodeScreenOpens() throws Exception {
        Intent next = Screens.requestCode("09120000201");

        assertEquals(EnterActivationCodeActivity.class.getName(), next.getComponent().getClassName());
        SignUpResponse signUp = next.getParcelableExtra("signUpResponse");
        assertEquals("09120000201", signUp.phone);
        // Follows the userId the response carried to the server's record and checks that it holds
        // the same phone.
        assertEquals("09120000201", server.user(signUp.userId).phone);
        // A non-null code shows the server issued one for this number.
        assertNotNull(server.codeFor("09120000201"));
    }

    @Test
    public void aNumberNotStartingWithZeroIsNotSent() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Ten digits with no leading 0, which must leave the button disabled.
        signIn.inputPhoneNumber.setContent("9120000202");
        assertFalse(signIn.buttonOk.isEnabled());
        // the keyboard's Done does not send it either
        ((EditText) signIn.inputPhoneNumber.findViewById(R.id.info_form_desc))
                .onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The pause and the looper idle let any delayed or posted send reach the main thread
        // before the test checks that no screen opened and no code was issued.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertNull(server.codeFor("9120000202"));
    }
}
