/*
 * A package card with all the base package views plus a logo image, bound by its own binder on top
 * of the base one.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.varzesh3.chandchand.R;

public class PackagesNormalViewHolder extends BasePackagesViewHolder {
    @Bind(R.id.package_logo)
    public ImageView logo;

    public PackagesNormalViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
