/*
 * Connects a TransactionViewHolder to its layout by filling date, message, earnedCoins, icon and
 * the two divider views from their ids, and clears all six in unbind. Nothing here attaches a tap
 * handler.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class TransactionViewHolder$$ViewBinder<T extends TransactionViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.date = finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
        target.message = finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
        target.earnedCoins = finder.castView((View) finder.findRequiredView(source, R.id.earned_coins, "field 'earnedCoins'"), R.id.earned_coins, "field 'earnedCoins'");
        target.icon = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        // The dividers are plain View fields, so they are looked up without a cast. Every lookup
        // is required, and binding fails if an id is missing from the layout.
        target.topDivider = finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
        target.bottomDivider = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field lets the holder outlive its views without keeping them referenced.
        target.date = null;
        target.message = null;
        target.earnedCoins = null;
        target.icon = null;
        target.topDivider = null;
        target.bottomDivider = null;
    }

}
