/*
 * Binds the six views of a team ranking row, namely the team name, the gold, silver and bronze
 * counts, the team rank and the logo, then nulls them on unbind. Unlike the other binders, its
 * target is not a ClickableViewHolder. Each lookup throws if its id is missing from source.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;

import com.varzesh3.chandchand.R;

public class RankRowViewHolder$$ViewBinder<T extends RankRowViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.team_name, "field 'teamName'");
        target.teamName = finder.castView(view, R.id.team_name, "field 'teamName'");
        view = finder.findRequiredView(source, R.id.gold_count, "field 'goldCount'");
        target.goldCount = finder.castView(view, R.id.gold_count, "field 'goldCount'");
        view = finder.findRequiredView(source, R.id.silver_count, "field 'silverCount'");
        target.silverCount = finder.castView(view, R.id.silver_count, "field 'silverCount'");
        view = finder.findRequiredView(source, R.id.bronze_count, "field 'bronzeCount'");
        target.bronzeCount = finder.castView(view, R.id.bronze_count, "field 'bronzeCount'");
        view = finder.findRequiredView(source, R.id.team_rank, "field 'teamRank'");
        target.teamRank = finder.castView(view, R.id.team_rank, "field 'teamRank'");
        // castView casts to ImageView for logo and to CustomFontTextView for the other five
        // fields.
        view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
        target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    }

    @Override
    public void unbind(T target) {
        target.teamName = null;
        target.goldCount = null;
        target.silverCount = null;
        target.bronzeCount = null;
        target.teamRank = null;
        target.logo = null;
    }
}
