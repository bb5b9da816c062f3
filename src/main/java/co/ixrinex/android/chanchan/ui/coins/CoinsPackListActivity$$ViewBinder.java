/*
 * Fills CoinsPackListActivity's currentCoins field from the R.id.current_balance view and clears
 * it in unbind; updateBalanceText writes into that view.
 */
package co.ixrinex.android.chanchan.ui.coins;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

// Generated code from Butter Knife. Do not modify!
public class CoinsPackListActivity$$ViewBinder<T extends CoinsPackListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.currentCoins = finder.castView((View) finder.findRequiredView(source, R.id.current_balance, "field 'currentCoins'"), R.id.current_balance, "field 'currentCoins'");
    }

    @Override
    public void unbind(T target) {
        target.currentCoins = null;
    }

}
