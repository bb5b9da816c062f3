/*
 * Chooses the icon for a change in rank and formats rank text for display. The four icons are
 * loaded from resources on first request and kept in static fields, so every caller shares the
 * same Drawable objects. getRankDrawable is an instance method, reached through getInstance, while
 * the other members are static.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.varzesh3.chandchand.R;

public class RankIndicator {
    /**
     * The cached Drawables are shared objects. Bounds, tint or alpha set on one of them apply
     * wherever the same icon is shown.
     */
    private static Drawable noRankDrawable;
    private static Drawable ascentDrawable;
    private static Drawable descentDrawable;
    private static Drawable noChangeDrawable;
    private static RankIndicator instance;

    public static RankIndicator getInstance() {
        if (instance == null)
            instance = new RankIndicator();
        return instance;
    }

    private static Drawable getNoRankDrawable(Context context) {
        // The context is used only on the first call. Later calls return the cached drawable and
        // ignore it.
        if (noRankDrawable == null)
            noRankDrawable = ContextCompat.getDrawable(context, R.drawable.ic_no_rank);
        return noRankDrawable;
    }

    private static Drawable getAscentDrawable(Context context) {
        if (ascentDrawable == null)
            ascentDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ascent);
        return ascentDrawable;
    }

    private static Drawable getDescentDrawable(Context context) {
        if (descentDrawable == null)
            descentDrawable = ContextCompat.getDrawable(context, R.drawable.ic_descend);
        return descentDrawable;
    }

    private static Drawable getNoChangeDrawable(Context context) {
        if (noChangeDrawable == null)
            noChangeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_no_change);
        return noChangeDrawable;
    }

    /**
     * A rank of 0 means unranked. If both ranks are 0, the no-rank icon is used. If the previous
     * rank is 5 and the rank is 3, diff is -2, which gives ascent, as does a previousRank of 0
     * alone. Previous 3 and rank 5 give descent. Equal ranks give no change.
     */
    public Drawable getRankDrawable(Context context, int previousRank, int rank) {
        final int diff = rank - previousRank;
        // The zero check comes first, so two unranked values never fall through to ascent. A rank
        // that drops to 0 from 3 gives a diff of -3, and so it also shows ascent.
        return previousRank == 0 && rank == 0 ? getNoRankDrawable(context)
                : (diff < 0 || previousRank == 0
                ? getAscentDrawable(context)
                : diff > 0
                ? getDescentDrawable(context)
                : getNoChangeDrawable(context));
    }

    public static String formatRank(int rank) {
        // Zero and negative ranks print as "-", and positive ranks print as their digits.
        return rank > 0 ? String.valueOf(rank) : "-";
    }

    public static String getHighlightColor() {
        // Both colors are in #AARRGGBB form with full alpha.
        return "#FF4FC0E9";
    }

    public static String getWhiteColor() {
        return "#FFFFFFFF";
    }
}
