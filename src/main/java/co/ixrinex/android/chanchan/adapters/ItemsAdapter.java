/*
 * Shows a list of coin packs in a RecyclerView and opens payment for the pack that is tapped. Each
 * row is inflated in onCreateViewHolder with this adapter as its click listener and filled in
 * onBindViewHolder from the pack at its position. A tap comes back through onItemClick with that
 * position, and the pack found there supplies the paymentUrl that starts PaymentActivity.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.adapters.viewHolders.ClickableViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.CoinsPackViewHolder;
import co.ixrinex.android.chanchan.models.CoinPack;
import co.ixrinex.android.chanchan.ui.coins.PaymentActivity;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

/**
 * Coin packs, one CoinsPackViewHolder row each. A tapped pack opens its payment page (the wallet
 * top-up of the coins PaymentActivity).
 */
public class ItemsAdapter extends RecyclerView.Adapter<CoinsPackViewHolder> implements ClickableViewHolder.ItemClickListener {

    private final Context context;
    private final ArrayList<CoinPack> items;

    public ItemsAdapter(Context context, ArrayList<CoinPack> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CoinsPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets its layout params, but not attached, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_row_coins_pack, parent, false);
        return new CoinsPackViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(CoinsPackViewHolder holder, int position) {
        CoinPack pack = items.get(position);
        holder.count.setText(context.getString(R.string.coins_pack_count, pack.count));
        holder.price.setText(context.getString(R.string.package_price_label, pack.price));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(int position) {
        // NO_POSITION (-1) is skipped so that items.get never receives a negative index.
        if (position != RecyclerView.NO_POSITION)
            context.startActivity(PaymentActivity.createIntent(context, items.get(position).paymentUrl));
    }
}
