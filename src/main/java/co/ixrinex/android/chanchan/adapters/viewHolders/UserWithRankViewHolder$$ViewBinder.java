/*
 * Extends the user base binder with the score, rank badge and container fields of
 * UserWithRankViewHolder.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

@SuppressWarnings("ALL")
public class UserWithRankViewHolder$$ViewBinder<T extends UserWithRankViewHolder> extends UserBaseViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent fills profile image, name and rank, which this binder does not look up itself.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.rank_badge, "field 'rankBadge'");
    target.rankBadge = finder.castView(view, R.id.rank_badge, "field 'rankBadge'");
    // container is typed as a plain View, so the view it finds is assigned without a cast.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.score = null;
    target.rankBadge = null;
    target.container = null;
  }
}
