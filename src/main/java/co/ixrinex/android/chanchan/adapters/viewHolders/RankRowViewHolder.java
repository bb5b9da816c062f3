/*
 * Holds the views of one ranking row as public fields, with no constructor or parent class. It
 * keeps no view of its own, and all six fields stay null until its binder's bind fills them.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.widget.ImageView;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class RankRowViewHolder {
    @Bind(R.id.team_name)
    public CustomFontTextView teamName;
    @Bind(R.id.gold_count)
    public CustomFontTextView goldCount;
    @Bind(R.id.silver_count)
    public CustomFontTextView silverCount;
    @Bind(R.id.bronze_count)
    public CustomFontTextView bronzeCount;
    @Bind(R.id.team_rank)
    public CustomFontTextView teamRank;
    @Bind(R.id.logo)
    public ImageView logo;
}
