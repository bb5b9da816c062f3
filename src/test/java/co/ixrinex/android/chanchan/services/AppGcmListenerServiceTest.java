/*
 * Feeds push messages of types 1, 2, 11, 12 and 13 to AppGcmListenerService under Robolectric and
 * checks the content intent of the notification each one posts. A signed-in user's first league,
 * its first match and its periods are fetched by plain HTTP and embedded as JSON in the pushes, so
 * the parcelable extras can be compared by id. push finds the new notification by comparing
 * NotificationManager's list before and after one service start. The last step shows that
 * repeating a news id adds no notification.
 */
package co.ixrinex.android.chanchan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.LeagueModel;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.SplashActivity;
import co.ixrinex.android.chanchan.ui.matches.LeagueDetailActivity;
import co.ixrinex.android.chanchan.ui.matches.MatchDetailActivity;
import co.ixrinex.android.chanchan.ui.scoreboards.ScoreboardListActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A push handed to the GCM stand-in, of each notice type, against a match of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppGcmListenerServiceTest {

    @Test
    public void eachNoticeTypePostsANotificationThatOpensItsScreen() throws Exception {
        UserModel user = TestServer.signIn("09121000601");
        LeagueModel league = TestServer.firstLeague(user);
        // The raw JSON of the first match is kept and embedded as it is in the match pushes.
        JsonObject match = TestServer.parse(TestServer.call("GET", "matches?start=0&limit=10&period_id=0&league_id="
                + league.id + "&predictable_only=false&deviceType=1", null, user.accessToken))
                .getAsJsonArray("items").get(0).getAsJsonObject();
        JsonArray periods = TestServer.parse(TestServer.call("GET", "leagues/" + league.id + "/periods", null,
                user.accessToken)).getAsJsonArray("items");

        // An update push gives a view intent with the "market" scheme.
        Intent update = push("{\"type\":1,\"currentVersion\":99,\"title\":\"Update\",\"message\":\"New version\"}");
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market", update.getData().getScheme());

        // A news push without a url opens SplashActivity, and one with a url carries that url as
        // its data.
        assertEquals(SplashActivity.class.getName(),
                push("{\"type\":2,\"newsId\":5,\"title\":\"News\",\"message\":\"Read\"}").getComponent().getClassName());
        assertEquals("http://example.org/news/6",
                push("{\"type\":2,\"newsId\":6,\"url\":\"http://example.org/news/6\"}").getDataString());

        Intent finished = push("{\"type\":11,\"match\":" + match + "}");
        assertEquals(MatchDetailActivity.class.getName(), finished.getComponent().getClassName());
        // The match comes back as a parcelable extra, and its id must match the JSON that was
        // pushed.
        assertEquals(match.get("id").getAsLong(), ((MatchModel) finished.getParcelableExtra("selectedMatch")).id);

        Intent special = push("{\"type\":12,\"match\":" + match + "}");
        assertEquals(LeagueDetailActivity.class.getName(), special.getComponent().getClassName());

        JsonObject period = periods.get(0).getAsJsonObject();
        Intent ranks = push("{\"type\":13,\"leagueModel\":" + MyApplication.getInstance().getGson().toJson(league)
                + ",\"selectedPeriod\":" + period + "}");
        assertEquals(ScoreboardListActivity.class.getName(), ranks.getComponent().getClassName());
        assertEquals(period.get("id").getAsLong(), ((PeriodModel) ranks.getParcelableExtra("period")).id);
        assertEquals(league.id, ((LeagueModel) ranks.getParcelableExtra("league")).id);

        // a news push no newer than the last one notified posts nothing
        List<Notification> before = notifications();
        // newsId 6 was already notified by the second news push, so the list size must not change.
        startWith("{\"type\":2,\"newsId\":6}");
        assertEquals(before.size(), notifications().size());
    }

    /** Hands the push to the GCM stand-in and returns the intent of the notification it posted. */
    private static Intent push(String message) {
        List<Notification> before = notifications();
        startWith(message);
        List<Notification> after = notifications();
        // After removing the notifications that were already there, exactly one must remain for
        // this start.
        after.removeAll(before);
        assertEquals("one notification for " + message, 1, after.size());
        assertNotNull(after.get(0).contentIntent);
        // getSavedIntent returns the Intent that the PendingIntent was built from.
        return shadowOf(after.get(0).contentIntent).getSavedIntent();
    }

    private static void startWith(String message) {
        // The push JSON travels in the "message" extra, next to a "from" sender.
        Intent intent = new Intent().putExtra("from", "sender").putExtra("message", message);
        // create followed by startCommand makes the service handle this one intent.
        Robolectric.buildService(AppGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        // The shadow's list is copied so that removeAll in push changes only the copy.
        return new ArrayList<Notification>(shadowOf((NotificationManager) MyApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
    }
}
