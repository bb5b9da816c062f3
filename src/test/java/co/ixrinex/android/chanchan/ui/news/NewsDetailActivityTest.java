/*
 * Checks that tapping an unlocked news row opens NewsDetailActivity and that its web view is
 * loaded with the item's title and text. The server's first news page is fetched directly to pick
 * the item and its expected text. The list is then opened from the drawer and waited on until it
 * has as many rows as that page. Finally the started intent is built into the detail activity to
 * read what its web view loaded.
 */
package co.ixrinex.android.chanchan.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * An open news item tapped in the list opens its page, built from the stand-in's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewsDetailActivityTest {

    @Test
    public void anOpenItemShowsItsText() throws Exception {
        UserModel user = TestServer.signIn("09124550003");
        JsonArray items = NewsScreens.page("news", user.accessToken).getAsJsonArray("items");
        // firstWithLock runs again on the same items below, so the tapped row is the item read
        // here.
        JsonObject open = items.get(NewsScreens.firstWithLock(items, false)).getAsJsonObject();

        NewsListFragment news = (NewsListFragment) NewsScreens.openFromDrawer(R.id.nav_news);
        ListView list = (ListView) news.getView().findViewById(R.id.normal_list);
        NewsScreens.waitForRows("the news", list, items.size());
        NewsScreens.row(list, NewsScreens.firstWithLock(items, false)).performClick();

        Intent next = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        // The asset base URL lets the page's stylesheet reference resolve from the app's assets;
        // app_style.css is checked below.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains(open.get("title").getAsString()));
        assertTrue(page.data.contains(open.get("text").getAsString()));
        assertTrue(page.data.contains("app_style.css"));
    }
}
