/*
 * Fills the seven view fields of a BasePackagesViewHolder, or of a subclass, from a layout and
 * clears them again. bind looks up each id in source through the ButterKnife Finder and assigns
 * the view to the matching public field. unbind sets the same fields back to null. Subclass
 * binders call super.bind and super.unbind so these fields are handled before their own.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class BasePackagesViewHolder$$ViewBinder<T extends BasePackagesViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.sticker, "field 'sticker'");
        target.sticker = finder.castView(view, R.id.sticker, "field 'sticker'");
        view = finder.findRequiredView(source, R.id.disabled_indicator, "field 'disabledIndicator'");
        // disabledIndicator and activeIndicator are declared as plain View, so they are assigned
        // directly without castView.
        target.disabledIndicator = view;
        view = finder.findRequiredView(source, R.id.active_indicator, "field 'activeIndicator'");
        target.activeIndicator = view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
        target.desc = finder.castView(view, R.id.desc, "field 'desc'");
        view = finder.findRequiredView(source, R.id.package_price, "field 'price'");
        target.price = finder.castView(view, R.id.package_price, "field 'price'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.sticker = null;
        target.disabledIndicator = null;
        target.activeIndicator = null;
        target.title = null;
        target.desc = null;
        target.price = null;
    }
}
