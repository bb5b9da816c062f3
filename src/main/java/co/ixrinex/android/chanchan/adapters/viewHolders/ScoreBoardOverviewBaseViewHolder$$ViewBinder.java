/*
 * Fills the league title, league period, rank and total rank fields of a
 * ScoreBoardOverviewBaseViewHolder from a root view, and nulls them in unbind.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

@SuppressWarnings("ALL")
public class ScoreBoardOverviewBaseViewHolder$$ViewBinder<T extends ScoreBoardOverviewBaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field name if the id is missing under source or the view
    // has another type; fields bound before the failing lookup keep their values.
    view = finder.findRequiredView(source, R.id.league_title, "field 'leagueTitle'");
    target.leagueTitle = finder.castView(view, R.id.league_title, "field 'leagueTitle'");
    view = finder.findRequiredView(source, R.id.league_period, "field 'leaguePeriod'");
    target.leaguePeriod = finder.castView(view, R.id.league_period, "field 'leaguePeriod'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.total_rank, "field 'totalRank'");
    target.totalRank = finder.castView(view, R.id.total_rank, "field 'totalRank'");
  }

  /**
   * Dropping the references lets the views be collected even while the holder object itself is
   * still referenced.
   */
  @Override public void unbind(T target) {
    target.leagueTitle = null;
    target.leaguePeriod = null;
    target.rank = null;
    target.totalRank = null;
  }
}
