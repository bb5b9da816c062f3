/*
 * Fills the five schedule-row fields of a ScheduleRowViewHolder from a root view, and clears them
 * again. bind looks up each id under source and casts the view it finds to the field's type, while
 * unbind sets each field back to null.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class ScheduleRowViewHolder$$ViewBinder<T extends ScheduleRowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is absent, and castView does
    // the same when the view has the wrong type, so a layout mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.sport_info, "field 'sportInfo'");
    target.sportInfo = finder.castView(view, R.id.sport_info, "field 'sportInfo'");
    view = finder.findRequiredView(source, R.id.match_time, "field 'matchTime'");
    target.matchTime = finder.castView(view, R.id.match_time, "field 'matchTime'");
    view = finder.findRequiredView(source, R.id.match_info, "field 'matchInfo'");
    target.matchInfo = finder.castView(view, R.id.match_info, "field 'matchInfo'");
    view = finder.findRequiredView(source, R.id.match_desc_icon, "field 'descIcon'");
    target.descIcon = finder.castView(view, R.id.match_desc_icon, "field 'descIcon'");
    view = finder.findRequiredView(source, R.id.match_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.match_desc, "field 'desc'");
  }

  @Override public void unbind(T target) {
    target.sportInfo = null;
    target.matchTime = null;
    target.matchInfo = null;
    target.descIcon = null;
    target.desc = null;
  }
}
