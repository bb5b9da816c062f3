/*
 * Binds the root frame, view pager and circle page indicator of a FeaturedViewHolder, and sets all
 * three back to null on unbind. Each id is required. The root is looked up under root_view but
 * stored in the field root, which is the name quoted in any error.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class FeaturedViewHolder$$ViewBinder<T extends FeaturedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'root'");
        target.root = finder.castView(view, R.id.root_view, "field 'root'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'");
        target.pagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'pagerIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.root = null;
        target.pager = null;
        target.pagerIndicator = null;
    }
}
