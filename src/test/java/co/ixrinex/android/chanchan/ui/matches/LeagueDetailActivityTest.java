package co.ixrinex.android.chanchan.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * League detail against the server stand-in: the filter menu switches between all matches of the
 * period and predictable matches only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LeagueDetailActivityTest {

    @Test
    public void theFilterChangesTheRequest() throws Exception {
        UserModel user = TestServer.signIn("09123330002");
        LeagueModel league = TestServer.firstLeague(user);
        final LeagueDetailActivity screen = Robolectric.buildActivity(LeagueDetailActivity.class,
                LeagueDetailActivity.createIntent(MyApplication.getInstance(), league)).setup().get();
        assertEquals(league.title, screen.getSupportActionBar().getTitle().toString());

        // first all matches (filter index 0): a full page of the period, finished matches included
        TestServer.waitFor("all matches", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.matches.size() == 10;
            }
        });
        assertEquals(111, screen.matches.get(0).id);
        assertEquals(3, screen.matches.get(0).status);
        assertTrue(screen.canLoadMore());
        // while the next page loads, the page's last match is still a match row, the load-more row after it
        screen.loadFromServer(false);
        RecyclerView.Adapter rows = ((RecyclerView) screen.findViewById(R.id.recycler_list)).getAdapter();
        assertEquals(11, rows.getItemCount());
        assertEquals(30, rows.getItemViewType(9));
        assertEquals(10, rows.getItemViewType(10));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        MaterialDialog filter = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = filter.getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, items.getAdapter().getItemId(1));

        // "predictable matches only": the 8 open matches of the period
        TestServer.waitFor("the predictable matches", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.matches.size() == 8;
            }
        });
        for (MatchModel match : screen.matches)
            assertEquals(1, match.status);
        assertFalse(screen.canLoadMore());
    }
}
