/*
 * Shows shop packages as cards in two layouts picked by column span, with spacing from
 * SpacingDecoration and no load-more row. A tap records the package id and stops there for active
 * or disabled packages. Otherwise the id goes to the OnPackageSelectListener, either directly or,
 * for users on the "mci" carrier, only after the purchase dialog's positive button. The dialog's
 * negative button resets the stored id to -1.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.BasePackagesViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.ClickableViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.PackagesNormalViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.PackagesViewHolder;
import co.ixrinex.android.chanchan.models.ShopItemModel;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.libraries.util.DialogHelper;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class PackagesAdapter extends LoadMoreAdapter {

    /**
     * Static, so every adapter and every SpacingDecoration share it; each constructor overwrites
     * it, and the decoration reads 0 until an adapter has been built.
     */
    private static int dividerSize;
    private ArrayList<ShopItemModel> packages;
    private OnPackageSelectListener selectListener;
    private ClickableViewHolder.ItemClickListener itemClickListener = new ClickableViewHolder.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            ShopItemModel item = packages.get(position);
            // Stored before the checks, so tapping an active or disabled package still updates it
            // without reporting.
            selectedPackageId = item.id;

            if (item.isActive || !item.isEnabled)
                return;

            // "mci" subscribers confirm the purchase in a dialog first
            if ("mci".equalsIgnoreCase(MyApplication.getInstance().getCurrentUser().carrier)) {
                // The carrier check above compares with the literal first, so a null carrier takes
                // the direct branch.
                DialogManager.getInstance().showBuyPackageDialog(context, item, purchaseListener);
            } else
                notifyPackageSelected();
        }
    };

    /**
     * Read by notifyPackageSelected when the dialog is confirmed; -1 after a cancel.
     */
    private long selectedPackageId;

    private DialogHelper.DialogCallback purchaseListener = new DialogHelper.EmptyDialogCallback(){
        @Override
        public void onPositiveClick(int requestCode) {
            // Only request code 1060 is acted on, in both buttons; other codes are ignored.
            switch (requestCode) {
                case 1060:
                    notifyPackageSelected();
                    break;
            }
        }

        @Override
        public void onNegativeClick(int requestCode) {
            switch (requestCode) {
                case 1060:
                    selectedPackageId =-1;
                    break;
            }

        }
    };

    public PackagesAdapter(Context context, ArrayList<ShopItemModel> packages, OnPackageSelectListener listener) {
        super(context);

        this.packages = packages;

        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.packages_divider);
        this.selectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BasePackagesViewHolder viewHolder;

        // getItemViewType yields only 110 and 111, so the throw is reached only for some other
        // type.
        switch (viewType) {
            case 110:
                viewHolder = new PackagesNormalViewHolder(inflater.inflate(R.layout.list_row_packages_normal,
                        parent, false), itemClickListener);
                break;
            case 111:
                viewHolder = new PackagesViewHolder(inflater.inflate(R.layout.list_row_packages_big,
                        parent, false), itemClickListener);
                break;
            default:
                throw new IllegalStateException("What the faz?");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        ShopItemModel model = packages.get(position);
        BasePackagesViewHolder basePackagesViewHolder = (BasePackagesViewHolder) holder;

        basePackagesViewHolder.title.setText(model.title);
        basePackagesViewHolder.desc.setText(model.desc);
        basePackagesViewHolder.disabledIndicator.setVisibility(model.isEnabled ? View.GONE : View.VISIBLE);
        basePackagesViewHolder.activeIndicator.setVisibility(model.isActive ? View.VISIBLE : View.GONE);
        basePackagesViewHolder.price.setText(model.color);
        basePackagesViewHolder.sticker.setImageResource(model.height);
        basePackagesViewHolder.rootView.setCardBackgroundColor(model.width);

        // Normal cards load the logo image; big cards instead tint the price text with the value
        // used for the card background.
        if (type == 110)
            ImageLoader.getInstance().displayDefault(model.logo, ((PackagesNormalViewHolder) holder).logo);
        else
            basePackagesViewHolder.price.setTextColor(model.width);

    }

    @Override
    public int getItemViewType(int position) {
        // columnSpan 1 gives the normal layout (110); any other span, such as 2, gives the big one
        // (111).
        return packages.get(position).columnSpan == 1 ? 110 : 111;
    }

    @Override
    protected void computeItemCount() {
        // A null list counts as empty, and no extra row is added.
        itemCount = packages != null ? packages.size() : 0;
    }

    private void notifyPackageSelected() {
        // With no listener the selection is dropped.
        if (selectListener != null)
            selectListener.onPackageSelected(selectedPackageId);
    }
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets dividerSize on all four sides, so neighbors are two sizes apart: 8 px
            // per side leaves a 16 px gap.
            outRect.right = dividerSize;
            outRect.left = dividerSize;
            outRect.bottom = dividerSize;
            outRect.top = dividerSize;
        }
    }

    public static interface OnPackageSelectListener {
        void onPackageSelected(long id);
    }

    /**
     * Does nothing on selection, for callers that need a non-null listener.
     */
    public static class NoOpPackageListener implements OnPackageSelectListener {
        @Override
        public void onPackageSelected(long id) {
        }
    }
}
