/*
 * ButterKnife binder for MatchesListActivity. Both header views are optional, so a layout without
 * them leaves the fields null. When the periods view exists it gets a debounced click listener
 * that forwards to the activity's onClick. unbind clears both fields.
 */
package co.ixrinex.android.chanchan.ui.matches;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.varzesh3.chandchand.R;

public class MatchesListActivity$$ViewBinder<T extends co.ixrinex.android.chanchan.ui.matches.MatchesListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.points_view, null);
    target.pointsView = finder.castView(view, R.id.points_view, "field 'pointsView'");
    view = finder.findOptionalView(source, R.id.periods_view, null);
    target.periodsView = finder.castView(view, R.id.periods_view, "field 'periodsView'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.pointsView = null;
    target.periodsView = null;
  }
}
