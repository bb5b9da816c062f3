/*
 * Opens FragmentContainerActivity through each of its two factory intents. For each, it checks the
 * hosted fragment class, the action bar title and the row titles. The expected items come from
 * NewsScreens.page for the same signed-in user, so the test follows whatever the server serves
 * rather than fixed data.
 */
package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.news.NewsListFragment;
import co.ixrinex.android.chanchan.ui.news.NewsScreens;
import co.ixrinex.android.chanchan.ui.videos.VideoListFragment;

import com.google.gson.JsonArray;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The container screen, started by its intent: news for type 0, videos for type 10.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FragmentContainerActivityTest {

    @Test
    public void showsNewsOrVideosByItsType() throws Exception {
        UserModel user = TestServer.signIn("09124550005");
        // Both screens share one signed-in user, whose access token fetches the expected items.
        check(FragmentContainerActivity.createIntent(MyApplication.getInstance()), "news", "News",
                NewsScreens.page("news", user.accessToken).getAsJsonArray("items"), NewsListFragment.class);
        check(FragmentContainerActivity.createVideosIntent(MyApplication.getInstance()), "videos", "Videos",
                NewsScreens.page("videos", user.accessToken).getAsJsonArray("items"), VideoListFragment.class);
    }

    private static void check(android.content.Intent intent, String what, String title, JsonArray items,
                              Class<?> fragmentClass) throws Exception {
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Runs the main looper's pending tasks, so work posted during setup has happened before
        // the container is read.
        ShadowLooper.idleMainLooper();
        Fragment content = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragmentClass.isInstance(content));
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        ListView list = (ListView) content.getView().findViewById(R.id.normal_list);
        // Waits for the list to fill; the label "the news" or "the videos" names what was awaited.
        NewsScreens.waitForRows("the " + what, list, items.size());
        // Compares only the first items.size() titles, in order, so any extra rows after them do
        // not affect the result.
        assertEquals(NewsScreens.titles(items), NewsScreens.shownTitles(list).subList(0, items.size()));
    }
}
