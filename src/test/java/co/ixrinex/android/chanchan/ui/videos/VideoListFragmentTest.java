/*
 * Checks the drawer's video list against pages fetched straight from the test server. The expected
 * titles come from the first page plus the page at its nextUrl. The fragment must show the first
 * page, then load the second once its last row is shown. Tapping the row that firstWithLock(items,
 * false) picks must start MatchVideoActivity with that item's fileUri.
 */
package co.ixrinex.android.chanchan.ui.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.matches.MatchVideoActivity;
import co.ixrinex.android.chanchan.ui.news.NewsScreens;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The video list from the drawer against the server stand-in: its pages, and an open video played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VideoListFragmentTest {

    @Test
    public void showsAndPagesTheVideosAndPlaysAnOpenOne() throws Exception {
        UserModel user = TestServer.signIn("09124550004");
        JsonObject first = NewsScreens.page("videos", user.accessToken);
        JsonArray items = first.getAsJsonArray("items");
        // Paging can only be tested with a second page, so a null nextUrl fails here with this
        // message.
        assertFalse("the stand-in has a second page of videos", first.get("nextUrl").isJsonNull());
        List<String> expected = NewsScreens.titles(items);
        // expected now holds both pages' titles in server order.
        expected.addAll(NewsScreens.titles(NewsScreens.page(first.get("nextUrl").getAsString(), user.accessToken).getAsJsonArray("items")));

        VideoListFragment videos = (VideoListFragment) NewsScreens.openFromDrawer(R.id.nav_videos);
        ListView list = (ListView) videos.getView().findViewById(R.id.normal_list);
        NewsScreens.waitForRows("the first page", list, items.size());
        // Compares only the first page's length of rows, the part that must be shown before any
        // scrolling.
        assertEquals(expected.subList(0, items.size()), NewsScreens.shownTitles(list).subList(0, items.size()));
        // Bringing the last row into view is what must trigger the next page's load.
        NewsScreens.showLastRow(list);
        NewsScreens.waitForRows("the next page", list, expected.size());
        assertEquals(expected, NewsScreens.shownTitles(list));

        int open = NewsScreens.firstWithLock(items, false);
        NewsScreens.row(list, open).performClick();
        // The player is started from the fragment's activity, so that activity's shadow records
        // the intent.
        Intent player = shadowOf(videos.getActivity()).getNextStartedActivity();
        assertEquals(MatchVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(items.get(open).getAsJsonObject().get("fileUri").getAsString(), player.getStringExtra("videoURL"));
    }
}
