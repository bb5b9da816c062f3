package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.FeaturedMatchesAdapter;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.models.response.HomeResponse;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.packages.PackagesListActivity;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * The home feed against the server stand-in: the featured row, then the stand-in's open matches,
 * page after page through nextUrl; a locked league's match leads to its packages; without the
 * featured row, each match has its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheServerMatchesAndLoadsTheNextPage() throws Exception {
        UserModel user = TestServer.signIn("09123330004");
        // what the stand-in serves as the home bundle, all pages
        JsonArray matches = new JsonArray();
        String path = "home/bundle?deviceType=1";
        while (path != null) {
            JsonObject page = TestServer.parse(TestServer.call("GET", path, null, user.accessToken));
            matches.addAll(page.getAsJsonArray("matches"));
            JsonElement next = page.get("nextUrl");
            path = next == null || next.isJsonNull() ? null : next.getAsString().substring(TestServer.start().baseUrl().length());
        }
        final int total = matches.size();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        final RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recycler_list);
        TestServer.waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 1;
            }
        });

        // row 0 is the featured news and videos pager; the first match row follows it
        assertEquals(90, list.getAdapter().getItemViewType(0));
        TestServer.layout(list);
        JsonObject first = matches.get(0).getAsJsonObject();
        assertEquals(first.getAsJsonObject("hostTeam").get("name").getAsString(),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.host_team)
                        .findViewById(R.id.name)).getText().toString());

        // a next page whose body parses to nothing leaves the list as it is
        int shown = list.getAdapter().getItemCount();
        Field listener = HomeFragment.class.getDeclaredField("nextPageListener");
        listener.setAccessible(true);
        ((Response.Listener<HomeResponse>) listener.get(home)).onResponse(null);
        assertEquals(shown, list.getAdapter().getItemCount());

        // scrolling to the end asks for the next pages until the stand-in has none left
        TestServer.waitFor("all pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                TestServer.layout(list);
                return list.getAdapter().getItemCount() == 1 + total;
            }
        });

        // a match of the locked cup asks for that league's packages
        int locked = 0;
        while (matches.get(locked).getAsJsonObject().getAsJsonObject("league").get("competitionId").getAsLong() != 200)
            locked++;
        list.scrollToPosition(1 + locked);
        TestServer.layout(list);
        list.findViewHolderForAdapterPosition(1 + locked).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PackagesListActivity.intentForUpgrade(main, 200).getExtras().toString(), next.getExtras().toString());
    }

    @Test
    public void withoutAFeaturedRowEveryMatchHasItsOwnRow() throws Exception {
        UserModel user = TestServer.signIn("09123330006");
        HomeResponse home = MyApplication.getInstance().getGson().fromJson(
                TestServer.call("GET", "home/bundle?deviceType=1", null, user.accessToken), HomeResponse.class);
        // news and videos of unequal counts: no featured pager
        home.videos.remove(0);
        FeaturedMatchesAdapter rows = new FeaturedMatchesAdapter(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                home.matches, null, home.news, home.videos, null);
        rows.reload();

        int last = home.matches.size() - 1;
        assertEquals(home.matches.size(), rows.getItemCount());
        assertEquals(30, rows.getItemViewType(0));
        assertEquals(home.matches.get(last).league.id, rows.getHeaderId(last));
    }
}
