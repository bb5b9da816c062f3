/*
 * Holds the views of one package card: a CardView root, a sticker image, two indicator views, and
 * title, description and price texts. The fields stay null until the binder's bind runs, and the
 * click listener is passed on to ClickableViewHolder.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class BasePackagesViewHolder extends ClickableViewHolder {
    @Bind(R.id.root_view)
    public CardView rootView;
    @Bind(R.id.sticker)
    public ImageView sticker;
    @Bind(R.id.disabled_indicator)
    public View disabledIndicator;
    @Bind(R.id.active_indicator)
    public View activeIndicator;
    @Bind(R.id.title)
    public CustomFontTextView title;
    @Bind(R.id.desc)
    public CustomFontTextView desc;
    @Bind(R.id.package_price)
    public CustomFontTextView price;

    public BasePackagesViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
