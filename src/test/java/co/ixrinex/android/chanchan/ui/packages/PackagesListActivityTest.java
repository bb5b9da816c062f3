package co.ixrinex.android.chanchan.ui.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.UserPrefs;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.PaymentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PackagesListActivityTest {

    @Test
    public void aLockedItemsPackageIsBoughtOnThePaymentPageAndOnlyAPaidOneReturnsOk() throws Exception {
        final UserModel user = TestServer.signIn("09120000801");
        // An "mci" subscriber confirms the purchase in the buy-package dialog.
        user.carrier = "mci";
        UserPrefs.saveUser(MyApplication.getInstance(), user);

        // Content group 500 (locked news and videos): its package and the all-in-one one, not the cup pass.
        final PackagesListActivity screen = Robolectric.buildActivity(PackagesListActivity.class,
                PackagesListActivity.intentForPurchase(MyApplication.getInstance(), 500)).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        TestServer.waitFor("the packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(list, "Members content");
            }
        });
        assertTrue(TestServer.shows(list, "Everything"));
        assertFalse(TestServer.shows(list, "Champions Cup pass"));

        Intent payment = choose(screen, list, 0);
        JsonObject purchase = TestServer.start().user(user.id).purchases.get(0);
        assertEquals(2, purchase.get("packageId").getAsLong());
        assertEquals(purchase.get("url").getAsString(), payment.getStringExtra("url"));

        // Unpaid: the payment page cancels and the packages screen stays open.
        shadowOf(screen).receiveResult(payment, pay(payment), null);
        assertFalse(screen.isFinishing());

        // Paid (marked by the test): the payment page and then the packages screen return OK.
        payment = choose(screen, list, 0);
        TestServer.start().markPaid(TestServer.start().user(user.id).purchases.get(1).get("purchaseId").getAsString());
        shadowOf(screen).receiveResult(payment, pay(payment), null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Opens the payment page, follows the stand-in's payment link to where it sends the browser
     * back and hands that address to the page's web view client; returns the page's result.
     */
    private static int pay(Intent intent) throws Exception {
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.payment);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
        connection.setInstanceFollowRedirects(false);
        String back = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back);
        assertTrue(page.isFinishing());
        return shadowOf(page).getResultCode();
    }

    /** Taps a package, confirms the dialog and returns the payment page the screen opens. */
    private static Intent choose(final PackagesListActivity screen, RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        ((MaterialDialog) shown.get(shown.size() - 1)).getActionButton(DialogAction.POSITIVE).performClick();
        final Intent[] next = new Intent[1];
        TestServer.waitFor("the payment page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(screen).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(PaymentActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
