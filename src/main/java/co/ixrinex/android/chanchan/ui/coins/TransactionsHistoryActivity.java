/*
 * Loads the current user's coin transactions from the server and lists them one row per entry.
 * loadFromServer sends a tagged request, and transactionsListener replaces the shared transactions
 * list and picks the empty or content state. The inner TransactionsAdapter reads that same list
 * when binding rows. Errors show the failed state with the server's message, and cleanup cancels
 * the request by the same tag.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.TransactionViewHolder;
import co.ixrinex.android.chanchan.helpers.DateFormatter;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.ui.base.BaseListActivity;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The signed-in user's coin transactions (gift codes, bought packs), newest first, in the base's
 * vertical RecyclerView layout.
 */
public class TransactionsHistoryActivity extends BaseListActivity {

    /**
     * Shared with TransactionsAdapter, which reads it directly, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private ArrayList<Transaction> transactions = new ArrayList<>();
    private TransactionsAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, TransactionsHistoryActivity.class);
    }

    @Override
    protected int getListType() {
        return 10;
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        if (adapter == null)
            adapter = new TransactionsAdapter();
        return adapter;
    }

    @Override
    protected boolean shouldLoadFromServer() {
        return true;
    }

    @Override
    protected void loadFromServer(boolean showRefreshing) {
        // Assumes a current user is set, since its id is read directly. The showRefreshing flag
        // does not change the request, and every load fetches the whole list.
        long userId = MyApplication.getInstance().getCurrentUser().id;
        JsonRequest<List<Transaction>> request = new JsonRequest<List<Transaction>>(0,
                Urls.getTransactionsUrl(userId), null,
                new TypeToken<List<Transaction>>() {
                }.getType(), transactionsListener, errorListener, "somethingFCT");
        // The tag given here is the one cleanup cancels.
        MyApplication.getInstance().addRequest(request, request.getTag());
    }

    private Response.Listener<List<Transaction>> transactionsListener = new Response.Listener<List<Transaction>>() {
        @Override
        public void onResponse(List<Transaction> response) {
            setRefreshing(false);
            // The list is replaced, not appended to. A null or empty response leaves it empty and
            // gives empty state 2, while anything else gives state 1.
            transactions.clear();
            if (response != null)
                transactions.addAll(response);
            setEmptyState(transactions.isEmpty() ? 2 : 1);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onRequestError(ErrorResponse errorResponse) {
        // Sets failed state 3 regardless of any rows already in the list from an earlier load.
        if (emptyView != null)
            emptyView.setFailedMessage(errorResponse.message);
        setEmptyState(3);
    }

    @Override
    protected void cleanup() {
        MyApplication.getInstance().cancelRequests("somethingFCT");
    }

    /**
     * One change of the balance: when, why and by how many coins.
     */
    static class Transaction {
        /**
         * Gson fills these fields by their SerializedName keys, so a missing key leaves date and
         * message null and coins 0.
         */
        @SerializedName("date")
        Date date;
        @SerializedName("message")
        String message;
        @SerializedName("coins")
        long coins;
    }

    /**
     * An inner class, so it reads the activity's transactions field and uses the activity as the
     * context for inflating rows and formatting text.
     */
    private class TransactionsAdapter extends RecyclerView.Adapter<TransactionViewHolder> {
        @Override
        public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TransactionViewHolder(LayoutInflater.from(TransactionsHistoryActivity.this)
                    .inflate(R.layout.list_row_transaction, parent, false));
        }

        @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {
            Transaction transaction = transactions.get(position);
            holder.date.setText(DateFormatter.getInstance().formatNewsDate(TransactionsHistoryActivity.this, transaction.date));
            holder.message.setText(transaction.message);
            holder.earnedCoins.setText(getString(R.string.transaction_coins, transaction.coins));
            // The top line only above the first row; every row draws the line below it.
            holder.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }
    }
}
