/*
 * Binds the about screen's footer view into AppAboutActivity by looking it up by id in the given
 * source, and clears that reference again on unbind.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class AppAboutActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.AppAboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Related view: com.varzesh3.chandchand.R$layout.app_activity_about
        view = finder.findRequiredView(source, R.id.about_footer, "field 'aboutFooter'");
        target.aboutFooter = view;
    }

    @Override
    public void unbind(T target) {
        target.aboutFooter = null;
    }
}
