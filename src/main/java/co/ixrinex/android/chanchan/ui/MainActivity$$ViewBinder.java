/*
 * Binds the main screen's loading overlay view by id into MainActivity and nulls it again on
 * unbind.
 */
package co.ixrinex.android.chanchan.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

/**
 * Silences unchecked warnings for the whole binder class.
 */
@SuppressWarnings("unchecked")
public class MainActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Related view: com.varzesh3.chandchand.R$layout.activity_main
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = view;
    }

    @Override
    public void unbind(T target) {
        target.loadingView = null;
    }
}
