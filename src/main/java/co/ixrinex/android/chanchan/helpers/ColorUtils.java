/*
 * Turns color strings into color ints, falling back to a fixed default when parsing fails. It also
 * picks the prize description color by locked state.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.varzesh3.chandchand.R;

public class ColorUtils {

	public static int parseColorOrWhite(String hexColor) {
		return parseColorOr(hexColor, Color.WHITE);
	}

	public static int parseColorOrBlack(String hexColor) {
		return parseColorOr(hexColor, Color.BLACK);
	}

	/**
	 * Any exception from Color.parseColor on malformed text is swallowed and the default is
	 * returned; for example "zz" through parseColorOrWhite gives white.
	 */
	private static int parseColorOr(String hexColor, int defaultColor) {
		int result = defaultColor;
		try {
			result = Color.parseColor(hexColor);
		} catch (Exception e) {
		}
		return result;
	}

	public static int getPrizeDescColor(Context context, boolean locked) {
		// The locked flag picks one of two color resources, and ContextCompat resolves that
		// resource for the given context.
		int colorRes = locked ? R.color.prizeDescLocked : R.color.prizeDescUnLocked;
		return ContextCompat.getColor(context, colorRes);
	}

}
