/*
 * Connects a BannerViewHolder to its layout. It looks up the R.id.image view, stores it in the
 * holder's image field and forwards taps on it to the holder's onClick. unbind clears the field so
 * the holder no longer refers to the view.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.ixrinex.android.chanchan.widgets.BannerImageView;

import com.varzesh3.chandchand.R;

// Generated code from Butter Knife. Do not modify!
public class BannerViewHolder$$ViewBinder<T extends BannerViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field and method if the layout has no
        // R.id.image view, so every layout used with this holder must contain one.
        view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.image = null;
    }

}
