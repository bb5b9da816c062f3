/*
 * Redeems gift codes through the gift screen. send builds the screen, puts the code into the input
 * view and taps send; waitUntilShown polls until a view shows the expected text. A valid code must
 * raise the balance both on the server and in the app's current user. An invalid code must show an
 * error on the input and leave the server balance at zero. Each test signs in with its own phone
 * number.
 */
package co.ixrinex.android.chanchan.ui.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.widgets.InputFormView;

import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GiftActivityTest {

    @Test
    public void aGiftCodeAddsItsCoinsToTheBalance() throws Exception {
        UserModel user = TestServer.signIn("09126660001");
        GiftActivity screen = send("WELCOME100");

        waitUntilShown(screen.findViewById(R.id.earned_coins), "You earned 100 coins");
        // Both the server record and the app's cached current user must show 100, so the screen
        // has to update the current user as well as the label.
        assertEquals(100, TestServer.start().user(user.id).coins);
        assertEquals(100, MyApplication.getInstance().getCurrentUser().coins);
    }

    @Test
    public void aWrongCodeIsRefusedOnTheInput() throws Exception {
        UserModel user = TestServer.signIn("09126660002");
        GiftActivity screen = send("NOSUCHCODE");

        // The refusal is expected as text on the input view itself, not in a dialog.
        waitUntilShown(screen.findViewById(R.id.input_gift), "this gift code is not valid");
        // The refused code must leave the balance the server holds for this user at 0.
        assertEquals(0, TestServer.start().user(user.id).coins);
    }

    /** Opens the gift screen, types the code and taps send. */
    private static GiftActivity send(String code) {
        // The code is set directly on the InputFormView, so no typing events run before the click.
        GiftActivity screen = Robolectric.buildActivity(GiftActivity.class,
                GiftActivity.createIntent(MyApplication.getInstance())).setup().get();
        ((InputFormView) screen.findViewById(R.id.input_gift)).setContent(code);
        screen.findViewById(R.id.button_send).performClick();
        return screen;
    }

    private static void waitUntilShown(final View view, final String text) throws Exception {
        TestServer.waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(view, text);
            }
        });
        // The final assert makes the text check part of the test result however waitFor returns.
        assertTrue(TestServer.shows(view, text));
    }
}
