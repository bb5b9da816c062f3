/*
 * Passes the row view and tap listener unchanged to BasePackagesViewHolder and adds nothing of its
 * own.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

public class PackagesViewHolder extends BasePackagesViewHolder {

    public PackagesViewHolder(View itemView, ClickableViewHolder.ItemClickListener listener){
        super(itemView, listener);
    }
}
