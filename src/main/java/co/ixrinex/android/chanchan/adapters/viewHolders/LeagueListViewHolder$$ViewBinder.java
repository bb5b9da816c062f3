/*
 * Binds the eight views of a league list row and clears them on unbind. Seven ids are required, so
 * bind throws as soon as one is missing, before any later field is set. cover_mask alone is looked
 * up as optional. unbind nulls all eight fields, including coverMask whether or not it was found.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class LeagueListViewHolder$$ViewBinder<T extends LeagueListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.period, "field 'period'");
        target.period = finder.castView(view, R.id.period, "field 'period'");
        view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
        target.cover = finder.castView(view, R.id.cover, "field 'cover'");
        view = finder.findRequiredView(source, R.id.lock_indicator, "field 'lockIndicator'");
        target.lockIndicator = finder.castView(view, R.id.lock_indicator, "field 'lockIndicator'");
        view = finder.findRequiredView(source, R.id.prize_desc, "field 'prizeDesc'");
        target.prizeDesc = finder.castView(view, R.id.prize_desc, "field 'prizeDesc'");
        view = finder.findRequiredView(source, R.id.user_rank, "field 'userRank'");
        target.userRank = finder.castView(view, R.id.user_rank, "field 'userRank'");
        view = finder.findRequiredView(source, R.id.competitors_count, "field 'competitorsCount'");
        target.competitorsCount = finder.castView(view, R.id.competitors_count, "field 'competitorsCount'");
        // findOptionalView returns null when cover_mask is absent, so coverMask can be null after
        // bind and code using it must check for that. No description is passed because no error is
        // raised here.
        view = finder.findOptionalView(source, R.id.cover_mask, null);
        // The view is assigned without castView because the field is a plain View.
        target.coverMask = view;
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.period = null;
        target.cover = null;
        target.lockIndicator = null;
        target.prizeDesc = null;
        target.userRank = null;
        target.competitorsCount = null;
        target.coverMask = null;
    }
}
