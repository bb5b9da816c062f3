/*
 * Runs the scoreboard screens in Robolectric against the server reached through TestServer. The
 * first test signs a user in, posts a prediction, opens the scoreboard tab of the main screen, and
 * checks the overview list, its paging row and the click that starts the ranking screen. The
 * second test builds the ranking screen straight from its intent and compares its first row with
 * the server's own ranking. Lists are checked only after TestServer.waitFor sees the expected item
 * count and TestServer.layout has bound the rows, because the adapters fill from requests that
 * finish later.
 */
package co.ixrinex.android.chanchan.ui.scoreboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.chanchan.ui.matches.LeaguesFragmentTest;

import com.google.gson.JsonArray;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The scoreboards against the server stand-in: the overview of the leagues the user predicted in,
 * and a period's ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ScoreboardTest {

    @Test
    public void theOverviewShowsThePredictedLeaguesAndOpensTheirRanks() throws Exception {
        UserModel user = TestServer.signIn("09124440002");
        // The prediction is posted before MainActivity is built, so the overview's first load
        // already finds the league of match 115.
        TestServer.call("POST", "predictions", "{\"matchId\":\"115\",\"hostScore\":\"1\",\"guestScore\":\"0\"}", user.accessToken);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScoreboardOverviewFragment overview = (ScoreboardOverviewFragment) LeaguesFragmentTest.page(
                LeaguesFragmentTest.openTab(main), ScoreboardOverviewFragment.class);
        View page = overview.getView();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_list);

        // only the league of the predicted match, in its current period, with the user's rank there
        LeagueModel league = TestServer.firstLeague(user);
        // The expected rank is read from the same ranks endpoint with topCount=10 rather than
        // fixed, because other tests' predictions in this league can move the user's position.
        String rank = TestServer.parse(TestServer.call("GET", "leagues/" + league.id + "/periods/" + league.currentPeriod.id
                + "/ranks?topCount=10&deviceType=1", null, user.accessToken)).get("position").getAsString();
        // An item count of 1 means a single league row and no paging row; the text checks need
        // that state and the laid-out rows.
        TestServer.waitFor("the predicted leagues", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        TestServer.layout(list);
        assertTrue(TestServer.shows(page, "Premier League"));
        assertTrue(TestServer.shows(page, "Second half"));
        assertTrue(TestServer.shows(page, rank));

        // while a next page loads, its row sits under the last league's header
        overview.loadFromServer(false);
        // Right after loadFromServer(false) the count is already 2, the league row plus the
        // loading row for the next page, before any response has come back.
        assertEquals(2, list.getAdapter().getItemCount());
        TestServer.layout(list);
        // The next page comes back empty, so the loading row goes away and the count falls back to
        // 1.
        TestServer.waitFor("the empty next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        TestServer.layout(list);

        // Position 0 is the league row; clicking it starts ScoreboardListActivity with the league
        // as the parcelable extra "league".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreboardListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((LeagueModel) next.getParcelableExtra("league")).id);
    }

    @Test
    public void theRanksShowTheRankingOfThePeriod() throws Exception {
        UserModel user = TestServer.signIn("09124440003");
        LeagueModel league = TestServer.firstLeague(user);
        final ScoreboardListActivity screen = Robolectric.buildActivity(ScoreboardListActivity.class,
                ScoreboardListActivity.createIntent(MyApplication.getInstance(), league.currentPeriod, league)).setup().get();
        // The action bar title comes from the league passed in the intent.
        assertEquals("Premier League", screen.getSupportActionBar().getTitle().toString());

        // the stand-in's ranking of the period (other tests' predictions may have joined it), best first
        final JsonArray top = TestServer.parse(TestServer.call("GET", "leagues/" + league.id + "/periods/"
                + league.currentPeriod.id + "/ranks?topCount=10&deviceType=1", null, user.accessToken)).getAsJsonArray("topRecords");
        // The list is expected to hold one row per top record, so the wait ends when the adapter
        // count matches the server array's size.
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        TestServer.waitFor("the ranking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == top.size();
            }
        });
        TestServer.layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row must show the best-placed player's full name and the position "1".
        assertTrue(TestServer.shows(first, top.get(0).getAsJsonObject().get("fullName").getAsString()));
        assertTrue(TestServer.shows(first, "1"));
    }
}
