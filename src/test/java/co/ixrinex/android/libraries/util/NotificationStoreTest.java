/*
 * Checks that values written through the app's ChanchanNotificationStore are read back by the
 * library's NotificationStore. It also checks that a notice saved by NotificationStore is read
 * back by AppSettings and found in the app's default preferences.
 */
package co.ixrinex.android.libraries.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import co.ixrinex.android.chanchan.helpers.AppPreferences;
import co.ixrinex.android.chanchan.helpers.ChanchanNotificationStore;
import co.ixrinex.android.libraries.model.NoticeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationStoreTest {

    @Test
    public void whatTheAppRecordsIsReadBackUnderTheSameKey() {
        Context context = RuntimeEnvironment.getApplication();

        // setLastNotified is overloaded: the int 42 sets the last notified version and the long 7L
        // the last news id, as the reads below show.
        ChanchanNotificationStore.setLastNotified(context, 42);
        ChanchanNotificationStore.setLastNotified(context, 7L);
        ChanchanNotificationStore.ignoreVersion(context, 41);
        assertEquals(42, NotificationStore.getLastNotifiedVersion(context));
        assertEquals(7L, NotificationStore.getLastNewsId(context));
        assertEquals(41, NotificationStore.getIgnoredVersion(context));

        NoticeConfig notice = new NoticeConfig();
        notice.currentVersion = 43;
        notice.message = "A new version";
        NotificationStore.saveNotice(context, notice);
        // Reading the version back through AppSettings shows that saveNotice writes where
        // loadUpdateInfo reads.
        assertEquals(43, AppSettings.getInstance().loadUpdateInfo(context).currentVersion);
        // The app reads the library's keys from its default preferences.
        assertEquals("A new version", AppPreferences.getSharedPreferences(context).getString("somethingAPUPME", null));
    }
}
