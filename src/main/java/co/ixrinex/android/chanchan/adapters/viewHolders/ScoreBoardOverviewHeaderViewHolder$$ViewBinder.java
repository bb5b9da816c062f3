/*
 * Binds the single title field of a ScoreBoardOverviewHeaderViewHolder to the view with id title
 * under source, and clears it in unbind; a missing or mistyped view throws with the field's name.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

@SuppressWarnings("ALL")
public class ScoreBoardOverviewHeaderViewHolder$$ViewBinder<T extends ScoreBoardOverviewHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
