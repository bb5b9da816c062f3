/*
 * Tests the predictions tab reached from MainActivity's drawer. openTab picks the drawer item and
 * casts the fragment it shows. page searches the tab's child fragment manager for a page of a
 * given class. The test checks the title and the two-page pager opening on the league list, then
 * waits for two leagues. It taps the second league and compares the started intent with
 * PackagesListActivity.intentForUpgrade(main, 200). Finally it checks that the help item leaves
 * the toolbar once another drawer item is picked.
 */
package co.ixrinex.android.chanchan.ui.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;
import co.ixrinex.android.chanchan.ui.scoreboards.ScoreboardOverviewFragment;

import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The predictions tab against the server stand-in: opened from the drawer, and its league list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LeaguesFragmentTest {

    /** Opens the drawer's predictions tab on a fresh MainActivity. */
    public static LeaguesFragment openTab(MainActivity main) {
        // The cast fails at once if the drawer item shows some other fragment.
        return (LeaguesFragment) TestServer.pickFromDrawer(main, R.id.nav_prediction);
    }

    /** The tab's page of this class (fails when the pager has not made it). */
    public static Fragment page(LeaguesFragment tab, Class<? extends Fragment> type) {
        // Only pages the pager has already attached are in the child manager; the first instance
        // of the class is returned.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment;
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theTabOpensOnTheLeagueListAndALockedLeagueAsksForPackages() throws Exception {
        TestServer.signIn("09124440001");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LeaguesFragment tab = openTab(main);

        assertEquals("Predictions", main.getSupportActionBar().getTitle().toString());
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Scoreboards", pager.getAdapter().getPageTitle(0));
        // Index 1 is the league list; the pager opens on it rather than on the scoreboards at
        // index 0.
        assertEquals(1, pager.getCurrentItem());
        // Called only so that it throws when the scoreboard page has not been made.
        page(tab, ScoreboardOverviewFragment.class);

        // the active leagues of the stand-in: the open league, then the locked cup
        final RecyclerView list = (RecyclerView) page(tab, LeagueListFragment.class).getView().findViewById(R.id.recycler_list);
        TestServer.waitFor("the active leagues", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // Laying the list out creates its view holders; without this,
        // findViewHolderForAdapterPosition can return null.
        TestServer.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PackagesListActivity.class.getName(), next.getComponent().getClassName());
        // Only the component is compared here, because Intent has no content equality.
        assertEquals(next.getComponent(), PackagesListActivity.intentForUpgrade(main, 200).getComponent());
        // The extras are compared through their toString forms, since Bundle does not compare
        // contents with equals; both intents are built with 200.
        assertEquals(PackagesListActivity.intentForUpgrade(main, 200).getExtras().toString(), next.getExtras().toString());

        // the league list's help item is in the toolbar only while that page is shown
        Menu toolbarMenu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(toolbarMenu.findItem(R.id.action_help));
        // Picking home replaces the league page, and the same toolbar Menu object is checked
        // again.
        TestServer.pickFromDrawer(main, R.id.nav_home);
        assertNull(toolbarMenu.findItem(R.id.action_help));
    }
}
