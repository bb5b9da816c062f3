/*
 * Checks UserDataBroadcaster's shared instance with a plain Application. A registered receiver
 * sees the "action" extra of a purchase update, and once unregistered it gets nothing from a user
 * update. The receiver writes into the received field. The test clears that field between the two
 * halves, so the final assertNull shows that no delivery happened.
 */
package co.ixrinex.android.chanchan.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDataBroadcasterTest {

    private String received;

    @Test
    public void registeredReceiverGetsTheActionUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received = intent.getStringExtra("action");
            }
        };
        UserDataBroadcaster.getInstance().registerReceiver(context, receiver);
        UserDataBroadcaster.getInstance().sendPurchaseUpdate(context);
        // The broadcast reaches the receiver only when the main looper runs, so it is idled before
        // each assertion.
        ShadowLooper.idleMainLooper();
        assertEquals("somethingPASU", received);

        received = null;
        UserDataBroadcaster.getInstance().unregisterReceiver(context, receiver);
        UserDataBroadcaster.getInstance().sendUserUpdate(context);
        ShadowLooper.idleMainLooper();
        assertNull(received);
    }
}
