/*
 * A display-only list row for one transaction, holding its date, message, coin amount, icon and
 * the dividers above and below it.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TransactionViewHolder extends ClickableViewHolder {

    @Bind(R.id.date)
    public CustomFontTextView date;

    @Bind(R.id.message)
    public CustomFontTextView message;

    @Bind(R.id.earned_coins)
    public CustomFontTextView earnedCoins;

    @Bind(R.id.icon)
    public CircleImageView icon;

    @Bind(R.id.top_divider)
    public View topDivider;

    @Bind(R.id.bottom_divider)
    public View bottomDivider;

    public TransactionViewHolder(View itemView) {
        // A null listener is handed to the base class, and this holder adds no click handling of
        // its own.
        super(itemView, null);
    }
}
