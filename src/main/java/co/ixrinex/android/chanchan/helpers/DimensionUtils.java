package co.ixrinex.android.chanchan.helpers;

import android.content.Context;

public class DimensionUtils {

    /**
     * Rounds to the nearest pixel at the screen's density.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
