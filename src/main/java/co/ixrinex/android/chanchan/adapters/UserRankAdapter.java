/*
 * Adapter for a ranked list of users, built on UserBaseAdapter, that can insert one dotted
 * separator row at rankPosition. Every other row is a type 52 user row. It shows the score, a
 * rank-change drawable, custom background and text colors, and either a badge image or the
 * formatted rank. getItemViewType, computeItemCount and toUserIndex all read rankPosition, so
 * these three stay consistent with each other. It also acts as the color and size provider for a
 * flexible divider decoration, returning a fixed color and a size of 0.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import co.ixrinex.android.chanchan.adapters.viewHolders.UserWithRankViewHolder;
import co.ixrinex.android.chanchan.helpers.ColorUtils;
import co.ixrinex.android.chanchan.helpers.ImageLoader;
import co.ixrinex.android.chanchan.helpers.RankIndicator;
import co.ixrinex.android.chanchan.helpers.StringUtils;
import co.ixrinex.android.chanchan.models.UserModel;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class UserRankAdapter extends UserBaseAdapter implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.ColorProvider, com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.SizeProvider {
    private Drawable scoreIcon;
    /**
     * When greater than 0, this is the adapter position of the separator row. A value of 0 or less
     * means there is no separator.
     */
    private int rankPosition;

    public UserRankAdapter(Context context, ArrayList<UserModel> users, int rankPosition) {
        super(context, users);
        // dividerColor is an inherited field; it is set here so that dividerColor() returns this color.
        dividerColor = ContextCompat.getColor(context, R.color.dividerDark);
        this.scoreIcon = ContextCompat.getDrawable(context, R.drawable.ic_score_light);
        this.rankPosition = rankPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 52:
                // toUserIndex skips the separator row, so the list index stays aligned with users.
                final UserModel user = users.get(toUserIndex(position));
                UserWithRankViewHolder userRankHolder = (UserWithRankViewHolder) holder;
                bindUser(user, userRankHolder);
                userRankHolder.score.setText(StringUtils.toStringOrEmpty(user.earnedPoints));
                // The left drawable comes from previousRank compared with rank, and the right
                // drawable is the score icon.
                userRankHolder.score.setCompoundDrawablesWithIntrinsicBounds(RankIndicator.getInstance().getRankDrawable(context, user.previousRank, user.rank), null, scoreIcon, null);
                // Colors that fail to parse fall back to a white background and black text.
                userRankHolder.container.setBackgroundColor(ColorUtils.parseColorOrWhite(user.backgroundColor));
                int textColor = ColorUtils.parseColorOrBlack(user.textColor);
                userRankHolder.name.setTextColor(textColor);
                userRankHolder.rank.setTextColor(textColor);
                userRankHolder.score.setTextColor(textColor);
                // Each branch sets the visibility of both the badge and the rank, because a
                // recycled holder may still show the other one.
                if (!TextUtils.isEmpty(user.badge)) {
                    userRankHolder.rankBadge.setVisibility(View.VISIBLE);
                    userRankHolder.rank.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayBannerNoAnimation(user.badge, userRankHolder.rankBadge);
                } else {
                    userRankHolder.rankBadge.setVisibility(View.GONE);
                    userRankHolder.rank.setVisibility(View.VISIBLE);
                    userRankHolder.rank.setText(RankIndicator.formatRank(user.rank));
                }
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the row at rankPosition is the dotted separator row, when there is one
        return rankPosition > 0 && position == rankPosition ? 80 : 52;
    }

    @Override
    protected void computeItemCount() {
        // Example: 20 users with rankPosition 10 give 21 rows.
        itemCount = (users != null ? users.size() : 0) + (rankPosition > 0 ? 1 : 0);
    }

    @Override
    protected int toUserIndex(int position) {
        // Example with rankPosition 10: positions 0 to 9 map to users 0 to 9, and positions 11 to
        // 20 map to users 10 to 19.
        return rankPosition > 0 && position >= rankPosition ? position - 1 : position;
    }

    /**
     * This only stores the value. No change notification is sent from here.
     */
    public void setRankPosition(int rankPosition) {
        this.rankPosition = rankPosition;
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return dividerColor;
    }

    @Override
    public int dividerSize(int position, RecyclerView parent) {
        // A size of 0 makes the dividers zero-thick for every row.
        return 0;
    }
}
