/*
 * Drives LeagueDetailActivity under Robolectric against the ApiServer that TestServer runs, and
 * checks the prediction flow from a match row to the server's record and back to the row. A
 * signed-in user opens the first league, and the test waits until the adapter holds ten matches.
 * It then finds two rows whose status is 1 and predicts on each through the row's dialog. The
 * second match first gets a prediction by a direct call, so the app's own POST collides with it,
 * and the server's entry must end up holding the app's scores.
 */
package co.ixrinex.android.chanchan.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.matches.LeagueDetailActivity;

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

import server.ApiServer;

/**
 * Predicting from a match row against the server stand-in: a new prediction is posted, and a
 * 409 carrying the existing prediction is sent again as an edit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MatchesBaseAdapterTest {

    @Test
    public void predictionReachesTheServerAndAConflictIsResentAsEdit() throws Exception {
        // Signing in stores the user and the token in MyApplication, so it has to happen before
        // the activity is built for the screen to run as that user.
        final UserModel user = TestServer.signIn("09123330003");
        // The server was already started by signIn, so this returns that same instance, which is
        // kept here to read the predictions it recorded.
        final ApiServer server = TestServer.start();
        // setup() runs the activity through create, start and resume. The league comes from a
        // plain HTTP call, parsed the way the app parses it.
        LeagueDetailActivity screen = Robolectric.buildActivity(LeagueDetailActivity.class,
                LeagueDetailActivity.createIntent(MyApplication.getInstance(), TestServer.firstLeague(user))).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        final MatchesBaseAdapter adapter = (MatchesBaseAdapter) list.getAdapter();
        // Matches arrive through Volley on the paused main looper, so waitFor idles it until the
        // count is reached. If the first league has any other number of matches, the wait fails
        // after about 10 s.
        TestServer.waitFor("the matches", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.matches.size() == 10;
            }
        });
        // the first two rows open for predictions
        final int first = open(adapter, 0), next = open(adapter, first + 1);
        // Without a layout pass, findViewHolderForAdapterPosition finds no holders, and predict
        // would fail on a null row.
        TestServer.layout(list);

        // a new prediction from the first open row: POST predictions
        predict(list, first, "2", "1");
        TestServer.waitFor("the posted prediction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The user's prediction list is empty before this, so a size of 1 means exactly
                // this POST was recorded.
                return server.user(user.id).predictions.size() == 1;
            }
        });
        JsonObject posted = server.user(user.id).predictions.get(0);
        assertEquals(adapter.matches.get(first).id, posted.get("matchId").getAsLong());
        assertEquals(2, posted.get("hostScore").getAsInt());
        assertEquals(1, posted.get("guestScore").getAsInt());
        TestServer.waitFor("the row to show it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.matches.get(first).prediction != null;
            }
        });
        // The list is laid out again so the row is rebound with the new prediction before its text
        // is read.
        TestServer.layout(list);
        assertEquals(5, adapter.matches.get(first).predictionStatus);
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(first).itemView
                .findViewById(R.id.host_prediction_info).findViewById(R.id.predicted_score)).getText().toString());

        // the next open match was predicted elsewhere: the POST gets 409 and the app resends as PUT
        final MatchModel second = adapter.matches.get(next);
        // This call uses the user's own token to post 0-0 for the second match. The list then
        // holds two entries, so the app's POST for the same match meets one that already exists.
        TestServer.call("POST", "predictions", "{\"matchId\":\"" + second.id + "\",\"hostScore\":\"0\",\"guestScore\":\"0\"}", user.accessToken);
        predict(list, next, "3", "1");
        TestServer.waitFor("the edited prediction", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<JsonObject> predictions = server.user(user.id).predictions;
                // The size stays 2 because the resend edits the existing entry instead of adding a
                // third. For example, entry 1 goes from 0-0 to 3-1.
                return predictions.size() == 2 && predictions.get(1).get("hostScore").getAsInt() == 3;
            }
        });
        assertEquals(second.id, server.user(user.id).predictions.get(1).get("matchId").getAsLong());
        assertEquals(1, server.user(user.id).predictions.get(1).get("guestScore").getAsInt());
    }

    /** The first row from this one on whose match is open for predictions. */
    private static int open(MatchesBaseAdapter adapter, int from) {
        // There is no bound check: the loop relies on an open match existing at or after from.
        while (adapter.matches.get(from).status != 1)
            from++;
        return from;
    }

    /** Taps the row, types the scores into the prediction dialog and sends it. */
    private static void predict(RecyclerView list, int position, String host, String guest) {
        // Clicking the row opens the prediction dialog; getLatestDialog returns the newest dialog
        // shown, which is cast to MaterialDialog.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.host_prediction_score_input)).setText(host);
        ((EditText) dialog.getCustomView().findViewById(R.id.guest_prediction_score_input)).setText(guest);
        // The positive button sends the prediction asynchronously, so callers must wait for the
        // server or the row afterwards.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
