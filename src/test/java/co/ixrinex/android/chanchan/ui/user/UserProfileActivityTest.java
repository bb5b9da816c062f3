/*
 * Checks that the profile screen lists the signed-in user's predictions one period at a time, and
 * that the period picker switches the list. Predictions go straight into the server's record of
 * the user before the screen is built. The test then waits for the period label and the list rows
 * to show the expected texts. It opens the picker dialog, turns its wheel or presses its neutral
 * button, and confirms with the positive button.
 */
package co.ixrinex.android.chanchan.ui.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UserProfileActivityTest {

    @Test
    public void listsThePredictionsOfTheCurrentPeriodAndThePickerSwitchesIt() throws Exception {
        UserModel user = TestServer.signIn("09120000711");
        // Seeded matches: 101 (Red Lions - Blue Eagles) in period 11 "First half",
        // 111 (Red Lions - Green Wolves) in period 12 "Second half", the current one.
        predict(user, 101);
        predict(user, 111);

        // Built after both predictions are added, so its first load can already include them.
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        final View list = screen.findViewById(R.id.recycler_list);
        final View periods = screen.findViewById(R.id.periods_view);
        // Loading is asynchronous, so the test polls until both the period label and the list show
        // the current period.
        TestServer.waitFor("the current period's predictions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(periods, "Second half")
                        && TestServer.shows(list, "Green Wolves");
            }
        });
        // Checked only after the wait: the list holds the current period's predictions alone.
        assertFalse(TestServer.shows(list, "Blue Eagles"));

        screen.onClick(periods);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The picker is the dialog shown most recently, so it is the last one in the list.
        MaterialDialog picker = (MaterialDialog) shown.get(shown.size() - 1);
        ((WheelView) picker.findViewById(R.id.wheel_view)).setCurrentItem(0);
        // Wheel position 0 is expected to hold "First half", as the wait below asserts.
        picker.getActionButton(DialogAction.POSITIVE).performClick();

        TestServer.waitFor("the other period's predictions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(periods, "First half")
                        && TestServer.shows(list, "Blue Eagles");
            }
        });
        assertFalse(TestServer.shows(list, "Green Wolves"));

        // the picker's current-period button turns the wheel back to the current one
        screen.onClick(periods);
        picker = (MaterialDialog) shown.get(shown.size() - 1);
        picker.getActionButton(DialogAction.NEUTRAL).performClick();
        // Idles the main looper for two seconds so that work posted by the neutral button runs
        // before the positive button reads the wheel.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.waitFor("the current period's predictions again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(periods, "Second half")
                        && TestServer.shows(list, "Green Wolves");
            }
        });
    }

    /**
     * Adds a 1-0 prediction to the user's server record. Its id is 9000 plus the match id, so
     * match 101 gets prediction 9101.
     */
    private static void predict(UserModel user, long matchId) {
        JsonObject p = new JsonObject();
        p.addProperty("id", 9000 + matchId);
        p.addProperty("matchId", matchId);
        p.addProperty("hostScore", 1);
        p.addProperty("guestScore", 0);
        TestServer.start().user(user.id).predictions.add(p);
    }
}
