/*
 * Holds a league row: a title, a period, a cover image with an overlay mask, a lock indicator, a
 * prize text, the user's rank and the competitor count. Clicks go through ClickableViewHolder.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class LeagueListViewHolder extends ClickableViewHolder {
    @Bind(R.id.title)
    public CustomFontTextView title;
    @Bind(R.id.period)
    public CustomFontTextView period;
    @Bind(R.id.cover)
    public ImageView cover;
    /**
     * The binder treats cover_mask as optional, so this field is null for layouts without that id.
     */
    @Bind(R.id.cover_mask)
    public View coverMask;
    @Bind(R.id.lock_indicator)
    public ImageView lockIndicator;
    @Bind(R.id.prize_desc)
    public CustomFontTextView prizeDesc;
    @Bind(R.id.user_rank)
    public CustomFontTextView userRank;
    @Bind(R.id.competitors_count)
    public CustomFontTextView competitorsCount;


    public LeagueListViewHolder(View itemView, ItemClickListener clickListener) {
        super(itemView, clickListener);
    }
}
