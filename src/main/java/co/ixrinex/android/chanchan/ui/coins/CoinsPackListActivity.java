/*
 * Lists the coin packs fetched from the server in a grid and shows the user's coin balance above
 * it. loadFromServer queues a tagged request. Its answer, through PacksResponseListener, refills
 * the shared items list, sets the empty state and refreshes the adapter, while errors show the
 * server message in the empty view. The balance text is drawn at setup and again when
 * BalanceReceiver gets a UserDataBroadcaster broadcast carrying the expected action. The menu
 * opens the transaction history and gift screens.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.ItemsAdapter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.chanchan.models.CoinPack;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.EmptyView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;
import co.ixrinex.android.libraries.widget.DividerItemDecoration;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class CoinsPackListActivity extends BaseListActivity {

    @Bind(R.id.current_balance)
    public CustomFontTextView currentCoins;

    /**
     * Created on the first createRecyclerAdapter call and reused after that. PacksResponseListener
     * calls notifyDataSetChanged on it, so createRecyclerAdapter must have run before any response
     * arrives.
     */
    private ItemsAdapter adapter;

    /**
     * Each listener object holds this activity and is built once with it, so every request and
     * retry reports back to the same instance.
     */
    private EmptyView.RetryHandler clickListener = new PackClickListener(this);
    /**
     * Package-visible so PacksResponseListener can refill it. It is cleared and refilled in place
     * and never replaced, so the list object given to ItemsAdapter stays the one being changed.
     */
    ArrayList<CoinPack> items = new ArrayList<>();
    private Response.Listener<ArrayList<CoinPack>> responseCallback = new PacksResponseListener(this);
    /**
     * Registered in setupContent and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

    public static Intent createIntent(Context context){
        return new Intent(context, CoinsPackListActivity.class);
    }

    /**
     * This tag must equal the one given to each request in loadFromServer, or pending pack
     * requests survive cancellation.
     */
    @Override
    protected void cleanup() {
        MyApplication.getInstance().cancelRequests((Object) "somethingFCL");
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void loadFromServer(boolean showLoading) {
        // The refreshing indicator is shown before the request is queued; PacksResponseListener
        // turns it off on success.
        showRefreshing();
        // The trailing "somethingFCL" tag is what cleanup cancels by.
        JsonRequest request = new JsonRequest<>(0,
                Urls.getPacksUrl(),
                null,
                new PackListType(CoinsPackListActivity.this).getType(),
                responseCallback, errorListener, "somethingFCL");
        // Queued under the request's own tag, the same value that cleanup cancels.
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    /**
     * 12 = a vertical grid RecyclerView.
     */
    @Override
    protected int getListType() {
        return 12;
    }

    @Override
    protected int getGridSpanCount() {
        // PackSpanSizeLookup returns this same value for every position, so each item asks for all
        // 12 spans.
        return 12;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        // Built once, so later calls return the same adapter that PacksResponseListener refreshes.
        if (this.adapter == null) {
            this.adapter = new ItemsAdapter(this, items);
        }
        return adapter;
    }

    @Override
    protected void setupContent() {
        // Registered before the base setup runs; onDestroy undoes it.
        UserDataBroadcaster.getInstance().registerReceiver(this, balanceReceiver);
        super.setupContent();

        // emptyView is null-checked here and in onRequestError, and the initial state 0 is set
        // only when it exists.
        if (emptyView != null) {
            // The retry handler and the initial empty state 0 are set only when the layout
            // supplies an empty view.
            emptyView.setClickHandles(clickListener);
            setEmptyState(0);
        }

        // Add list decoration
        recyclerView.addItemDecoration(new DividerItemDecoration(1, false));

        // Draws the balance once at startup; later changes arrive through BalanceReceiver.
        updateBalanceText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in setupContent.
        UserDataBroadcaster.getInstance().unregisterReceiver(this, balanceReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_history:
                startActivity(TransactionsHistoryActivity.newIntent(this));
                return true;

            case R.id.action_help:
                // The help item is consumed without opening anything.
                return true;

            case R.id.action_gift:
                startActivity(GiftActivity.createIntent(this));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coins_packs_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coins_pack;
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // spanSizeLookup is not declared in this class and is filled lazily here, so repeated
        // calls share one lookup.
        if (spanSizeLookup == null) {
            spanSizeLookup = new PackSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    /**
     * The balance is read from the application's current user on every call. The long fills the
     * format argument of R.string.current_balance.
     */
    final void updateBalanceText() {
        long coins = MyApplication.getInstance().getCurrentUser().coins;
        currentCoins.setText(getString(R.string.current_balance, coins));
    }

    @Override
    protected void onRequestError(ErrorResponse error) {
        // The message is set before setEmptyState(3), so it is already in place when that state
        // appears.
        if (emptyView != null) emptyView.setFailedMessage(error.message);
        setEmptyState(3);
    }

    /**
     * The Gson type of the packs answer.
     */
    static class PackListType extends TypeToken<ArrayList<CoinPack>> {
        /**
         * Subclassing TypeToken records the full generic type ArrayList<CoinPack>, so getType()
         * gives Gson the element type rather than a raw list.
         */
        PackListType(CoinsPackListActivity activity) {
        }
    }

    /**
     * The empty view's retry: loads the packs again.
     */
    static class PackClickListener implements EmptyView.RetryHandler {
        private final CoinsPackListActivity activity;

        PackClickListener(CoinsPackListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRetry() {
            // A retry runs the same request path as the first load, tag included.
            activity.loadFromServer(true);
        }
    }

    static class PacksResponseListener implements Response.Listener<ArrayList<CoinPack>> {
        private final CoinsPackListActivity activity;

        PacksResponseListener(CoinsPackListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(ArrayList<CoinPack> response) {
            // Stops the refreshing indicator before the list is touched.
            activity.setRefreshing(false);
            // The new answer replaces the old list entirely, and a null answer leaves it empty.
            activity.items.clear();
            if (response != null)
                activity.items.addAll(response);
            // Example: 5 packs give state 1 and a five-item grid, while null or an empty list give
            // state 2.
            activity.setEmptyState(activity.items.isEmpty() ? 2 : 1);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the balance on UserDataBroadcaster's balance action ("somethingBAUP").
     */
    static class BalanceReceiver extends BroadcastReceiver {
        private final CoinsPackListActivity activity;

        BalanceReceiver(CoinsPackListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant sits on the left of equals, so an intent without an "action" extra is
            // ignored rather than failing. Any other action leaves the text unchanged.
            if ("somethingBAUP".equals(intent.getStringExtra("action")))
                activity.updateBalanceText();
        }
    }

    /**
     * Each pack takes a whole row, so DividerItemDecoration draws a line under every pack.
     */
    static class PackSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final CoinsPackListActivity activity;

        PackSpanSizeLookup(CoinsPackListActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getSpanSize(int position) {
            // Every position asks for getGridSpanCount(), which is 12, whatever its position.
            return activity.getGridSpanCount();
        }
    }
}
