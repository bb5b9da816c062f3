/*
 * Tests inviting a friend by phone from the invitations list. A phone and name typed into the
 * dialog and sent end up as an invitation on the server, and they appear in the list when the
 * screen is opened again. With an empty phone the send button stays disabled and nothing reaches
 * the server. Both tests reach the dialog through openInvitationDialog and fill it through type,
 * working on the newest dialog shown.
 */
package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.widgets.InputFormView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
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
public class InviteFriendsListActivityTest {

    @Test
    public void aTypedInvitationReachesTheServerAndTheListShowsIt() throws Exception {
        final UserModel user = TestServer.signIn("09120000701");
        InviteFriendsListActivity screen = Robolectric.buildActivity(InviteFriendsListActivity.class).setup().get();

        MaterialDialog dialog = openInvitationDialog(screen);
        type(dialog, "09120000799", "Sara");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.waitFor("the invitation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sending runs in the background; the wait ends when the server holds exactly one
                // invitation for this user.
                return TestServer.start().user(user.id).invitations.size() == 1;
            }
        });
        // The server keeps each invitation as JSON with "phone" and "name" keys.
        JsonObject stored = TestServer.start().user(user.id).invitations.get(0);
        assertEquals("09120000799", stored.get("phone").getAsString());
        assertEquals("Sara", stored.get("name").getAsString());

        // The screen does not reload after an invitation; opening it again lists the friend.
        final InviteFriendsListActivity again = Robolectric.buildActivity(InviteFriendsListActivity.class).setup().get();
        // The new instance loads its list from the server, so the test waits until the list shows
        // the typed name.
        TestServer.waitFor("the invited friend in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(again.findViewById(R.id.recycler_list), "Sara");
            }
        });
    }

    @Test
    public void anEmptyPhoneCannotBeSent() throws Exception {
        final UserModel user = TestServer.signIn("09120000702");
        InviteFriendsListActivity screen = Robolectric.buildActivity(InviteFriendsListActivity.class).setup().get();

        MaterialDialog dialog = openInvitationDialog(screen);
        type(dialog, "", "Sara");
        View send = dialog.getActionButton(DialogAction.POSITIVE);
        // With no phone the positive button is disabled, and the click below is expected to send
        // nothing.
        assertFalse(send.isEnabled());
        send.performClick();
        TestServer.waitFor("the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        // The server must hold no invitation for the user.
        assertTrue(TestServer.start().user(user.id).invitations.isEmpty());
    }

    /**
     * The enter-phone button opens the invitation dialog, which is the last entry in
     * ShadowDialog's shown list.
     */
    private static MaterialDialog openInvitationDialog(InviteFriendsListActivity screen) {
        screen.findViewById(R.id.button_enter_phone_number).performClick();
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        return (MaterialDialog) shown.get(shown.size() - 1);
    }

    /**
     * Fills the dialog's phone and name InputFormView rows; an empty phone is how the send
     * button's check is exercised.
     */
    private static void type(MaterialDialog dialog, String phone, String name) {
        ((InputFormView) dialog.findViewById(R.id.input_phone_number)).setContent(phone);
        ((InputFormView) dialog.findViewById(R.id.input_name)).setContent(name);
    }
}
