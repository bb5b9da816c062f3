/*
 * Feeds hand-made scroll positions to the two load-more helpers. Each must stay quiet until
 * setLoadMoreEnabled(true) marks a page as arrived. It must then call its listener once when the
 * last item is in view, and not again until it is enabled anew. For the recycler helper, reset
 * must also clear the enabled state. Both tests count calls in the loads field.
 */
package co.ixrinex.android.libraries.adapter.pagination;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingHelpersTest {

    /**
     * Counts listener calls; JUnit creates a new instance for each test, so each test starts at 0.
     */
    private int loads;
    /**
     * Read by the fake layout manager as the last visible position.
     */
    private int lastVisible;

    @Test
    public void listHelperAsksOncePerArrivedPage() {
        LoadMoreHelper helper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        }, null);

        // Arguments are first visible, visible count and total: 0 + 10 reaches all 10 items, but
        // no page is enabled yet.
        helper.onScroll(null, 0, 10, 10);
        assertEquals("no page has arrived yet", 0, loads);

        helper.setLoadMoreEnabled(true);
        // 0 + 5 = 5 of 10: the last item isn't in view.
        helper.onScroll(null, 0, 5, 10);
        assertEquals("last item not in view", 0, loads);
        // 5 + 5 = 10 reaches the end; the repeated call below must not load again for the same
        // page.
        helper.onScroll(null, 5, 5, 10);
        helper.onScroll(null, 5, 5, 10);
        assertEquals(1, loads);

        // Re-enabling marks the next page as arrived; 15 + 5 = 20 reaches the new end.
        helper.setLoadMoreEnabled(true);
        helper.onScroll(null, 15, 5, 20);
        assertEquals(2, loads);
    }

    @Test
    public void recyclerHelperIsDisarmedByReset() {
        // The item count is fixed at 10, and the last visible position is read from lastVisible,
        // so the test "scrolls" by setting that field.
        LinearLayoutManager layoutManager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
        RecyclerPagingHelper helper = new RecyclerPagingHelper(layoutManager, new RecyclerPagingHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });

        helper.setLoadMoreEnabled(true);
        lastVisible = 4;
        helper.onScrolled(null, 0, 10);
        assertEquals(0, loads);
        // Position 9 is the last of the 10 items.
        lastVisible = 9;
        helper.onScrolled(null, 0, 10);
        helper.onScrolled(null, 0, 10);
        assertEquals(1, loads);

        helper.setLoadMoreEnabled(true);
        // reset right after enabling must disarm the helper, so the last item in view causes no
        // load.
        helper.reset();
        helper.onScrolled(null, 0, 10);
        assertEquals("a reset waits for the first page again", 1, loads);
    }
}
