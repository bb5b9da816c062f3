/*
 * Binds the icon, count and price views of a CoinsPackViewHolder and clears them on unbind. All
 * three ids are required, and castView converts each view to the field's declared type, ImageView
 * or CustomFontTextView.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class CoinsPackViewHolder$$ViewBinder<T extends CoinsPackViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cp_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.cp_icon, "field 'icon'");
        view = finder.findRequiredView(source, R.id.cp_count, "field 'count'");
        target.count = finder.castView(view, R.id.cp_count, "field 'count'");
        view = finder.findRequiredView(source, R.id.cp_price, "field 'price'");
        target.price = finder.castView(view, R.id.cp_price, "field 'price'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views once it is unbound.
        target.icon = null;
        target.count = null;
        target.price = null;
    }
}
