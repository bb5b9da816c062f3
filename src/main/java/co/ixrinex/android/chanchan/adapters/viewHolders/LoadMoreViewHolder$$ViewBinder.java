/*
 * Binds the one LoadMoreView of a LoadMoreViewHolder from the load_more id and clears it on
 * unbind; bind throws if that id is missing.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class LoadMoreViewHolder$$ViewBinder<T extends LoadMoreViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.load_more, "field 'loadMoreView'");
        target.loadMoreView = finder.castView(view, R.id.load_more, "field 'loadMoreView'");
    }

    @Override
    public void unbind(T target) {
        target.loadMoreView = null;
    }
}
