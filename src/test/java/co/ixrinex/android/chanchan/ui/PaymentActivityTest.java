/*
 * Checks PaymentActivity's back handling. The first back press only raises a confirmation dialog
 * and leaves the page open. Confirming that dialog finishes the page with RESULT_CANCELED.
 */
package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import co.ixrinex.android.chanchan.MyApplication;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PaymentActivityTest {

    @Test
    public void backAsksBeforeCancellingAndNeverReturnsOk() {
        // No sign-in is made; only the back handling of the page built by newIntent is exercised.
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.newIntent(MyApplication.getInstance(), "http://127.0.0.1:1/pay/x")).setup().get();

        page.onBackPressed();
        // The first back press must not finish the page; it only raises the dialog that is read
        // below as the latest one.
        assertFalse(page.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
