package co.ixrinex.android.chanchan.ui.news;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.MainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the news and video lists in these tests: the main screen's drawer, the list's rows, and
 * the stand-in's own pages to compare with.
 */
public final class NewsScreens {

    private NewsScreens() {
    }

    /** Opens the main screen and picks a drawer item; returns the content fragment it shows. */
    public static Fragment openFromDrawer(int navId) {
        return TestServer.pickFromDrawer(Robolectric.buildActivity(MainActivity.class).setup().get(), navId);
    }

    /** The titles of one page of the stand-in's list ("news" or "videos", or a nextUrl). */
    public static JsonObject page(String pathOrUrl, String token) throws Exception {
        String base = TestServer.start().baseUrl();
        return TestServer.parse(TestServer.call("GET",
                pathOrUrl.startsWith(base) ? pathOrUrl.substring(base.length()) : pathOrUrl, null, token));
    }

    public static List<String> titles(JsonArray items) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++)
            titles.add(items.get(i).getAsJsonObject().get("title").getAsString());
        return titles;
    }

    /** The titles the list's rows show, footer left out. */
    public static List<String> shownTitles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++)
            titles.add(((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    /** The row view the list's adapter makes for the item. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Lays the list out taller than its rows, so its last row shows and the next page is asked for. */
    public static void showLastRow(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the list shows at least that many rows (a page that fits the screen asks for the next itself). */
    public static void waitForRows(String what, final ListView list, final int rows) throws Exception {
        TestServer.waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() >= rows;
            }
        });
    }

    /** Index of the first item with that locked flag. */
    public static int firstWithLock(JsonArray items, boolean locked) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getAsJsonObject().get("locked").getAsBoolean() == locked)
                return i;
        throw new AssertionError("the stand-in has no item with locked=" + locked);
    }
}
