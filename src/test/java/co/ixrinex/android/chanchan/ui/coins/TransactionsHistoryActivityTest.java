/*
 * Checks that a gift code redeemed through the server's API shows up in the transactions history.
 * The redemption is posted before the screen is built, so the screen's first load should already
 * include it. The test then waits for the row and checks its signed amount.
 */
package co.ixrinex.android.chanchan.ui.coins;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.TestServer;

import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TransactionsHistoryActivityTest {

    @Test
    public void theHistoryListsARedeemedGiftCode() throws Exception {
        UserModel user = TestServer.signIn("09126660004");
        // The answer is not read; a redemption that fails shows up as the history row never
        // appearing.
        TestServer.call("POST", "coins/gifts", "{\"code\":\"GOAL50\"}", user.accessToken);

        TransactionsHistoryActivity screen = Robolectric.buildActivity(TransactionsHistoryActivity.class,
                TransactionsHistoryActivity.newIntent(MyApplication.getInstance())).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_list);
        TestServer.waitFor("the history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestServer.shows(list, "Gift code GOAL50");
            }
        });
        // +50 is the signed amount the row must show for the GOAL50 redemption.
        assertTrue(TestServer.shows(list, "+50"));
    }
}
