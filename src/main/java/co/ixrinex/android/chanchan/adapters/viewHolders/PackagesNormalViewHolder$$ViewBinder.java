/*
 * Extends the base package binder with the logo image. super.bind runs first, so the seven base
 * fields are bound before package_logo is looked up. unbind likewise clears the base fields before
 * logo.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class PackagesNormalViewHolder$$ViewBinder<T extends PackagesNormalViewHolder> extends BasePackagesViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.package_logo, "field 'logo'");
        target.logo = finder.castView(view, R.id.package_logo, "field 'logo'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.logo = null;
    }
}
