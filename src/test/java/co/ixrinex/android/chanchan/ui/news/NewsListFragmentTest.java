/*
 * Tests the news list fragment opened from the drawer, using NewsScreens to read rows and to fetch
 * the server's own pages. One test builds the expected titles from the first two pages and checks
 * that the list shows the first page, then both pages once its last row is shown. Another taps a
 * locked item and checks the packages intent. It then buys that package, marks it paid on the
 * server and feeds the fragment a result, after which the item must open. The last test calls the
 * private response listener with null and expects the shown rows to be emptied at once.
 */
package co.ixrinex.android.chanchan.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.response.NewsListResponse;
import co.ixrinex.android.chanchan.request.TestServer;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The news list from the drawer against the server stand-in: its pages, and a locked item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewsListFragmentTest {

    @Test
    public void showsTheNewsAndLoadsTheNextPage() throws Exception {
        UserModel user = TestServer.signIn("09124550001");
        JsonObject first = NewsScreens.page("news", user.accessToken);
        // nextUrl is JSON null on the last page; the assert turns that case into a message instead
        // of a failure in getAsString below.
        assertNotNull("the stand-in has a second page of news", first.get("nextUrl").isJsonNull() ? null : first.get("nextUrl"));
        List<String> expected = NewsScreens.titles(first.getAsJsonArray("items"));
        // nextUrl may be absolute; NewsScreens.page strips the server's base URL, so the call
        // works either way.
        expected.addAll(NewsScreens.titles(NewsScreens.page(first.get("nextUrl").getAsString(), user.accessToken).getAsJsonArray("items")));

        NewsListFragment news = (NewsListFragment) NewsScreens.openFromDrawer(R.id.nav_news);
        ListView list = (ListView) news.getView().findViewById(R.id.normal_list);
        NewsScreens.waitForRows("the first page", list, first.getAsJsonArray("items").size());
        // Only the first page's length is compared, because waitForRows accepts more rows and the
        // list may already have asked for the next page.
        assertEquals(expected.subList(0, first.getAsJsonArray("items").size()), NewsScreens.shownTitles(list).subList(0, first.getAsJsonArray("items").size()));
        // under each title, the item's subtitle
        assertEquals(first.getAsJsonArray("items").get(0).getAsJsonObject().get("subTitle").getAsString(),
                ((TextView) NewsScreens.row(list, 0).findViewById(R.id.sub_title)).getText().toString());

        // Showing the last row is what makes the list ask for the next page.
        NewsScreens.showLastRow(list);
        NewsScreens.waitForRows("the next page", list, expected.size());
        // The whole list must now equal both pages in order, with no repeated or missing titles.
        assertEquals(expected, NewsScreens.shownTitles(list));
    }

    @Test
    public void aLockedItemAsksForPackages() throws Exception {
        UserModel user = TestServer.signIn("09124550002");
        JsonArray items = NewsScreens.page("news", user.accessToken).getAsJsonArray("items");
        // The index points into the server's first page; the list's row at the same index must be
        // the same item.
        int locked = NewsScreens.firstWithLock(items, true);

        NewsListFragment news = (NewsListFragment) NewsScreens.openFromDrawer(R.id.nav_news);
        ListView list = (ListView) news.getView().findViewById(R.id.normal_list);
        NewsScreens.waitForRows("the news", list, items.size());
        NewsScreens.row(list, locked).performClick();

        Intent next = shadowOf(news.getActivity()).getNextStartedActivity();
        // The class is compared by its full name, so a moved or renamed packages screen fails
        // here.
        assertEquals("co.ixrinex.android.chanchan.ui.packages.PackagesListActivity", next.getComponent().getClassName());
        long group = items.get(locked).getAsJsonObject().get("contentGroupId").getAsLong();
        // entityId must carry the item's contentGroupId; the default 0 applies only when the extra
        // is missing.
        assertEquals(group, next.getLongExtra("entityId", 0));

        // the package of that group bought and marked paid by the test: the packages screen returns OK
        // and the list reloads with the item open, so it now opens its page
        String purchase = TestServer.parse(TestServer.call("POST", "users/" + user.id + "/packages/2", "{}",
                user.accessToken)).get("purchaseId").getAsString();
        // Marking the purchase paid is what lets the reload return the item unlocked.
        TestServer.start().markPaid(purchase);
        // The result is delivered by hand with request code 2001 and RESULT_OK, in place of the
        // packages screen returning, and the fragment is expected to reload on it.
        news.onActivityResult(2001, Activity.RESULT_OK, null);
        NewsScreens.waitForRows("the reloaded news", list, items.size());
        NewsScreens.row(list, locked).performClick();
        assertEquals(NewsDetailActivity.class.getName(),
                shadowOf(news.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefreshThatBringsNoListEmptiesTheShownOne() throws Exception {
        // Uses its own phone number, like every test here.
        UserModel user = TestServer.signIn("09124550011");
        int count = NewsScreens.page("news", user.accessToken).getAsJsonArray("items").size();
        NewsListFragment news = (NewsListFragment) NewsScreens.openFromDrawer(R.id.nav_news);
        ListView list = (ListView) news.getView().findViewById(R.id.normal_list);
        NewsScreens.waitForRows("the news", list, count);

        // a refresh whose answer parses to nothing
        news.loadFromServer(true);
        news.cleanup();
        // responseListener is private, so reflection reads it and a null answer is delivered
        // straight to it without a network reply.
        Field listener = NewsListFragment.class.getDeclaredField("responseListener");
        listener.setAccessible(true);
        ((Response.Listener<NewsListResponse>) listener.get(news)).onResponse(null);

        // the list is told at once, before it next lays out or takes a touch
        assertEquals(0, list.getCount() - list.getFooterViewsCount());
    }
}
