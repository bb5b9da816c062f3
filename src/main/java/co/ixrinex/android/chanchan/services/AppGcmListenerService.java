/*
 * Receives push messages, parses each into a PushNoticeModel with the application's Gson, decides
 * by type whether to show it, and posts a system notification. onMessageReceived does the
 * filtering and side effects such as saving update notices or handing match data to
 * MatchViewHelper. showNotification builds the notification, records the last notified version or
 * news id, and picks the screen to open. Pushes are ignored while no current user is set, and
 * handling errors are logged to Crashlytics.
 */
package co.ixrinex.android.chanchan.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.AppPreferences;
import co.ixrinex.android.chanchan.helpers.MatchViewHelper;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.models.PushNoticeModel;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.ui.SplashActivity;
import co.ixrinex.android.chanchan.ui.matches.LeagueDetailActivity;
import co.ixrinex.android.chanchan.ui.matches.MatchDetailActivity;
import co.ixrinex.android.chanchan.ui.scoreboards.ScoreboardListActivity;
import co.ixrinex.android.libraries.util.LinkRouter;
import co.ixrinex.android.libraries.util.NotificationStore;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GcmListenerService;
import com.varzesh3.chandchand.R;

public class AppGcmListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Messages are dropped while no user is set on the application.
        UserModel user = MyApplication.getInstance().getCurrentUser();
        if (user == null)
            return;
        try {
            // The payload is a JSON string in the "message" extra; if it is missing, result is
            // null and the switch throws, which the catch logs.
            String message = data.getString("message");
            PushNoticeModel result = MyApplication.getInstance().getGson().fromJson(message, PushNoticeModel.class);
            // types without their own check are always shown
            boolean show = true;
            switch (result.type) {
                case 1: // app update
                    NotificationStore.saveNotice(this, result);
                    // E.g. installed 40, pushed 42, last notified 42 gives false unless force is
                    // set; installed 42 gives false even when forced. The notice is saved before
                    // this check either way.
                    show = SessionManager.getVersionCode(this) < result.currentVersion &&
                            (result.force || NotificationStore.getLastNotifiedVersion(this) < result.currentVersion);
                    break;

                case 2: // news
                    // E.g. with a last news id of 100, a push with newsId 101 is shown, while one
                    // with newsId 100 is shown only when force is set.
                    show = result.force || result.newsId > NotificationStore.getLastNewsId(this);
                    break;

                case 11:
                    // Both match types are always shown, after the pushed match is handed to
                    // MatchViewHelper.populateMatch.
                    MatchViewHelper.populateMatch(this, result.match, false);
                    show = true;
                    break;

                case 12:
                    MatchViewHelper.populateMatch(this, result.match, false);
                    show = true;
                    break;

                default:
                    break;
            }

            if (show) {
                showNotification(result);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed payload, drops this push after logging it.
            Crashlytics.logException(e);
        }
    }

    /**
     * Only types with a case below get an intent; for any other type the intent stays null and
     * nothing is posted, even though onMessageReceived let it through.
     */
    private void showNotification(PushNoticeModel model) {
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle(model.title);
        builder.setContentText(model.message);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(model.message);
        builder.setStyle(bigText);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setLights(ContextCompat.getColor(getApplicationContext(), R.color.primary), 1000, 1000);
        if (model.playSound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // The pattern starts with a 1200 ms delay, then vibrates for 600 ms and pauses for 100 ms.
        builder.setVibrate(new long[]{1200L, 600L, 100L});

        Intent intent = null;
        switch (model.type) {
            case 1:
                NotificationStore.setLastNotified(this, model.currentVersion);
                if (TextUtils.isEmpty(model.url))
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                else
                    intent = LinkRouter.getInstance().createIntent(model.url);
                builder.setSmallIcon(R.drawable.ic_stat_update_app);
                break;

            case 2:
                NotificationStore.setLastNotified(this, model.newsId);
                // Without a URL, the news push opens SplashActivity; otherwise the URL is routed
                // through LinkRouter.
                if (TextUtils.isEmpty(model.url))
                    intent = new Intent(getApplicationContext(), SplashActivity.class);
                else
                    intent = LinkRouter.getInstance().createIntent(model.url);
                builder.setSmallIcon(R.drawable.ic_stat_news);
                break;

            case 11:
                intent = MatchDetailActivity.createIntent(getApplicationContext(), model.match);
                builder.setSmallIcon(R.drawable.ic_stat_match_finished);
                break;

            case 12:
                intent = LeagueDetailActivity.createIntent(getApplicationContext(),
                        model.match.league, model.match);
                builder.setSmallIcon(R.drawable.ic_stat_match_special);
                break;

            // Type 13 has no check in onMessageReceived, so it is always shown; it opens the
            // scoreboard list for the pushed period and league.
            case 13:
                intent = ScoreboardListActivity.createIntent(this, model.selectedPeriod,
                        model.leagueModel);
                builder.setSmallIcon(R.drawable.ic_stat_won);
                break;

            default:
                break;
        }

        if (intent != null) {
            // SINGLE_TOP together with CLEAR_TOP reuses a running instance of the target activity
            // and removes the activities above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Each id call gives a new id, so every push has its own PendingIntent request code
            // and notification. FLAG_ONE_SHOT lets the intent fire only once.
            builder.setContentIntent(PendingIntent.getActivity(this,
                    AppPreferences.getInstance().getNotificationId(getApplicationContext()),
                    intent, PendingIntent.FLAG_ONE_SHOT));
            notificationManager.notify("MyTag",
                    AppPreferences.getInstance().getNotificationId(getApplicationContext()),
                    builder.build());
        }
    }

}
