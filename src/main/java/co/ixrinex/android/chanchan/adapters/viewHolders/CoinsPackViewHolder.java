/*
 * Holds one coin pack row, made of an icon image with count and price texts, and passes the click
 * listener on to ClickableViewHolder; its binder sets the fields.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class CoinsPackViewHolder extends ClickableViewHolder {
    @Bind(R.id.cp_icon)
    public ImageView icon;
    @Bind(R.id.cp_count)
    public CustomFontTextView count;
    @Bind(R.id.cp_price)
    public CustomFontTextView price;

    public CoinsPackViewHolder(View itemView, ItemClickListener listener) {
        super(itemView, listener);
    }
}
