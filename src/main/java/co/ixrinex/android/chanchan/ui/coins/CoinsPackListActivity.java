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
import co.ixrinex.android.chanchan.models.CoinPack;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.chanchan.utils.ApiEndpoints;
import co.ixrinex.android.chanchan.utils.BroadcastManager;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.EmptyView;
import co.ixrinex.android.libraries.widget.CustomFontTextView;
import co.ixrinex.android.libraries.widget.DividerItemDecoration;

import com.android.volley.Response;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class CoinsPackListActivity extends BaseListActivity {

    @Bind(R.id.current_balance)
    public CustomFontTextView currentCoins;

    private ItemsAdapter adapter;

    private EmptyView.RetryHandler clickListener = new PackClickListener(this);
    ArrayList<CoinPack> items = new ArrayList<>();
    private Response.Listener<ArrayList<CoinPack>> responseCallback = new PacksResponseListener(this);
    private BroadcastReceiver balanceReceiver = new BalanceReceiver(this);

    public static Intent createIntent(Context context){
        return new Intent(context, CoinsPackListActivity.class);
    }

    /**
     * This tag must equal the one given to each request in loadPacks, or pending pack requests
     * survive cancellation.
     */
    @Override
    protected void cancelRequests() {
        MyApplication.getInstance().cancelRequests((Object) "somethingFCL");
    }

    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    protected void loadPacks(boolean showLoading) {
        showLoadingState();
        // The trailing "somethingFCL" tag is what cancelRequests cancels by.
        JsonRequest request = new JsonRequest<>(0,
                ApiEndpoints.getPacksUrl(),
                null,
                new PackListType(CoinsPackListActivity.this).getType(),
                responseCallback, listErrorListener, "somethingFCL");
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    /**
     * Grid width in spans. PackSpanSizeLookup decides how many of these 12 spans each position
     * takes.
     */
    @Override
    protected int getSpanCount() {
        return 12;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is created once and reused, so repeated calls share the same items list.
        if (this.adapter == null) {
            this.adapter = new ItemsAdapter(this, items);
        }
        return adapter;
    }

    @Override
    protected void setupViews() {
        // Registered before the base setup and unregistered in onDestroy. Both calls must use the
        // same receiver instance.
        BroadcastManager.getInstance().register(this, balanceReceiver);
        super.setupViews();

        // stateView is null-checked here and in showError, and the initial state 0 is set only
        // when it exists.
        if (stateView != null) {
            stateView.setClickHandles(clickListener);
            showState(0);
        }

        // Add list decoration
        recyclerView.addItemDecoration(new DividerItemDecoration(1, false));

        updateBalanceText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance().unregister(this, balanceReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_history:
                startActivity(TransactionsHistoryActivity.newIntent(this));
                return true;

            // The help item is consumed without any action.
            case R.id.action_help:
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
    protected int getLayoutResId() {
        return R.layout.activity_coins_pack;
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new PackSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The balance is read from the application profile on every call. The long fills the format
     * argument of R.string.current_balance.
     */
    final void updateBalanceText() {
        long coins = MyApplication.getInstance().getProfile().coins;
        currentCoins.setText(getString(R.string.current_balance, coins));
    }

    @Override
    protected void showError(ErrorResponse error) {
        // The message is set before showState(3), so it is already in place when that state
        // appears.
        if (stateView != null) stateView.setFailedMessage(error.message);
        showState(3);
    }

}
