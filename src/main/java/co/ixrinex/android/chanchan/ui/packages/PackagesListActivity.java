/*
 * Lists the packages offered for a competition, for a content group, or with no filter, and buys
 * the one the user picks. The intent factories put entityType and entityId into extras,
 * readIntentExtras restores them, and loadFromServer sends both to the user packages URL.
 * packagesListener fills the shared packages list with display values and reloads PackagesAdapter,
 * whose selection posts a purchase request. The answer opens PaymentActivity for a result, and a
 * RESULT_OK from there is passed back to the caller before this screen finishes. Failures of
 * either request reach onRequestError, and cleanup cancels both by tag.
 */
package co.ixrinex.android.chanchan.ui.packages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.PackagesAdapter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.ShopItemModel;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.PaymentActivity;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages the server offers for one item (a competition or a content group), or all of them.
 * A chosen package is bought on the payment page; RESULT_OK goes back only when the page reports
 * the payment done.
 */
public class PackagesListActivity extends BaseListActivity {
    /**
     * entityType values of users/{id}/packages: a competition (league) or a content group (news and
     * videos).
     */
    private static final int TYPE_COMPETITION = 1;
    private static final int TYPE_CONTENT_GROUP = 2;
    private static final int PAYMENT_REQUEST_CODE = 3000;

    /**
     * Both stay null when the intent has no entityId extra, as with intentForDefault, and are
     * passed to the URL builder as they are.
     */
    private Integer entityType;
    private Long entityId;
    private ArrayList<ShopItemModel> packages = new ArrayList<>();
    private PackagesAdapter adapter;

    public static Intent intentForPurchase(Context context, long contentGroupId) {
        return newIntent(context, TYPE_CONTENT_GROUP, contentGroupId);
    }

    /**
     * Builds the same intent as intentForPurchase: the content group type with the given id.
     */
    public static Intent intentForRenewal(Context context, long contentGroupId) {
        return newIntent(context, TYPE_CONTENT_GROUP, contentGroupId);
    }

    public static Intent intentForUpgrade(Context context, long competitionId) {
        return newIntent(context, TYPE_COMPETITION, competitionId);
    }

    public static Intent intentForDefault(Context context) {
        return new Intent(context, PackagesListActivity.class);
    }

    private static Intent newIntent(Context context, int entityType, long entityId) {
        Intent intent = new Intent(context, PackagesListActivity.class);
        intent.putExtra("entityType", entityType);
        intent.putExtra("entityId", entityId);
        return intent;
    }

    @Override
    protected void readIntentExtras(Bundle extras) {
        // Both values are read only when entityId is present, and getInt then returns 0 if
        // entityType itself is missing.
        if (extras != null && extras.containsKey("entityId")) {
            entityType = extras.getInt("entityType");
            entityId = extras.getLong("entityId");
        }
    }

    @Override
    protected int getListType() {
        return 12;
    }

    @Override
    protected int getGridSpanCount() {
        return 2;
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // Applied to the 2-column grid from getGridSpanCount, so two packages with a span size of
        // 1 sit side by side.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // columnSpan 1 is half a row; any other span takes the whole row.
                return packages.get(position).columnSpan == 1 ? 1 : 2;
            }
        };
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        if (adapter == null)
            adapter = new PackagesAdapter(this, packages, packageSelectListener);
        return adapter;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        recyclerView.addItemDecoration(new PackagesAdapter.SpacingDecoration());
    }

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    @Override
    protected void loadFromServer(boolean showRefreshing) {
        // Assumes a current user is set, since its id is read directly. showRefreshing does not
        // change the request.
        long userId = MyApplication.getInstance().getCurrentUser().id;
        JsonRequest<List<ShopItemModel>> request = new JsonRequest<List<ShopItemModel>>(0,
                Urls.getUserPackagesUrl(userId, entityType, entityId), null,
                new TypeToken<List<ShopItemModel>>() {
                }.getType(), packagesListener, errorListener, "somethingFEPA");
        // Registered with its own tag so that cleanup can cancel it.
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private Response.Listener<List<ShopItemModel>> packagesListener = new Response.Listener<List<ShopItemModel>>() {
        @Override
        public void onResponse(List<ShopItemModel> response) {
            setRefreshing(false);
            // Cleared first so that a reload replaces the list rather than appending to it. A null
            // response ends with an empty list and state 2.
            packages.clear();
            if (response != null) {
                for (ShopItemModel item : response) {
                    // The display fields the adapter reads: price text, sticker and card colour.
                    item.color = getString(R.string.package_price_label, item.price);
                    // For example, a sticker of 3 gives the package_sticker drawable and a sticker
                    // of 0 gives 0, meaning no drawable.
                    item.height = item.sticker > 0 ? R.drawable.package_sticker : 0;
                    // An empty background falls back to white. A non-empty value that
                    // Color.parseColor cannot read makes it throw IllegalArgumentException.
                    item.width = TextUtils.isEmpty(item.background) ? Color.WHITE : Color.parseColor(item.background);
                    packages.add(item);
                }
            }
            setEmptyState(packages.isEmpty() ? 2 : 1);
            adapter.reload();
        }
    };

    private PackagesAdapter.OnPackageSelectListener packageSelectListener = new PackagesAdapter.OnPackageSelectListener() {
        @Override
        public void onPackageSelected(long id) {
            // Starts the purchase; the answer carries the payment page.
            long userId = MyApplication.getInstance().getCurrentUser().id;
            // Method 1 with the package id in the URL. It shares errorListener with the list
            // request, so its failures also reach onRequestError.
            JsonRequest<PurchaseResponse> request = new JsonRequest<PurchaseResponse>(1,
                    Urls.getUserPackageUrl(userId, id), null, PurchaseResponse.class,
                    purchaseListener, errorListener, "somethingBUPA");
            MyApplication.getInstance().addRequest(request, request.getTag());
        }
    };

    private Response.Listener<PurchaseResponse> purchaseListener = new Response.Listener<PurchaseResponse>() {
        @Override
        public void onResponse(PurchaseResponse response) {
            // When there is no payment URL, the response is dropped and no page opens.
            if (response != null && !TextUtils.isEmpty(response.paymentUrl))
                startActivityForResult(PaymentActivity.newIntent(PackagesListActivity.this, response.paymentUrl),
                        PAYMENT_REQUEST_CODE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves this screen open on the list, so another package can be
        // chosen.
        if (requestCode == PAYMENT_REQUEST_CODE) {
            // Only a payment the page reported done ends the purchase with RESULT_OK.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRequestError(ErrorResponse errorResponse) {
        // Keeps loaded packages on screen with state 1 and only falls to failed state 3 when the
        // list is empty. The message is shown in a long Snackbar either way.
        setEmptyState(packages.isEmpty() ? 3 : 1);
        Snackbar.make(findViewById(android.R.id.content), errorResponse.message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void cleanup() {
        // Both tags match the ones given to the list request and the purchase request.
        MyApplication.getInstance().cancelRequests("somethingFEPA");
        MyApplication.getInstance().cancelRequests("somethingBUPA");
    }

    /**
     * The answer to a purchase: the page to pay on.
     */
    static class PurchaseResponse {
        /**
         * These carry no SerializedName, so Gson maps them by field name. Only paymentUrl is read
         * in this class.
         */
        String purchaseId;
        String paymentUrl;
    }
}
