/*
 * Checks the coin shop screen against TestServer. A user is created through the server's HTTP API,
 * given a balance and signed in. The screen is then built with Robolectric, and the test waits
 * until the pack list loads. A tapped pack must open PaymentActivity with the payment URL that the
 * server's own pack list gives for that position. The test therefore relies on the server's pack
 * order and texts, not on values fixed in the screen.
 */
package co.ixrinex.android.chanchan.ui.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.google.gson.JsonArray;
import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CoinsPackListActivityTest {

    @Test
    public void theShopShowsTheBalanceAndThePacksAndATappedPackOpensItsPaymentPage() throws Exception {
        // The user already holds 1250 coins on the stand-in when signing in.
        String phone = "09126660003";
        // The user must exist on the server before its balance can be set, so it is created with a
        // POST and its id is read from the JSON answer.
        long id = TestServer.parse(TestServer.call("POST", "users", "{\"phone\":\"" + phone + "\"}", null)).get("id").getAsLong();
        // The coins are set before signIn, so the signed-in user and the balance line are expected
        // to carry 1250.
        TestServer.start().user(id).coins = 1250;
        UserModel user = TestServer.signIn(phone);

        CoinsPackListActivity screen = Robolectric.buildActivity(CoinsPackListActivity.class,
                CoinsPackListActivity.createIntent(MyApplication.getInstance())).setup().get();
        // The balance is asserted at once, while the packs are waited for, because the list fills
        // only after its own request returns.
        assertTrue(TestServer.shows(screen.findViewById(R.id.current_balance), "Balance: 1250 coins"));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        TestServer.waitFor("the packs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(list, "550 coins");
            }
        });
        assertTrue(TestServer.shows(list, "100 coins"));
        assertTrue(TestServer.shows(list, "5,000 Toman"));

        // Position 1 is the second pack in the server's order; the same index is read from the
        // server's list below, so both sides must keep one order.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent payment = TestServer.nextStarted(screen);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        JsonArray packs = MyApplication.getInstance().getGson().fromJson(
                TestServer.call("GET", "coins/packs", null, user.accessToken), JsonArray.class);
        // The extra named url must equal that pack's paymentUrl exactly.
        assertEquals(packs.get(1).getAsJsonObject().get("paymentUrl").getAsString(), payment.getStringExtra("url"));
    }
}
