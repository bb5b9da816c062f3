/*
 * Row holder for a league overview line with title, period, rank and total rank text views; taps
 * go to the given listener when one is set.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class ScoreBoardOverviewBaseViewHolder extends ClickableViewHolder {

    @Bind(R.id.league_title)
    public CustomFontTextView leagueTitle;
    @Bind(R.id.league_period)
    public CustomFontTextView leaguePeriod;
    @Bind(R.id.rank)
    public CustomFontTextView rank;
    @Bind(R.id.total_rank)
    public CustomFontTextView totalRank;

    public ScoreBoardOverviewBaseViewHolder(View itemView, ItemClickListener listener){
        super(itemView, listener);
    }
}
