package co.ixrinex.android.libraries.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.ixrinex.android.libraries.BaseApplication;

/**
 * Small UI helpers shared by the screens.
 */
public class UiUtils {

    /**
     * Height of a standard banner ad in dp.
     */
    private static final int BANNER_HEIGHT_DP = 50;

    /**
     * true once the display size is known, so the splash need not measure it.
     */
    public static boolean isDisplaySizeKnown() {
        return BaseApplication.getInstance().getRealWidth() != -1
                && BaseApplication.getInstance().getRealHeight() != -1;
    }

    /**
     * Bottom padding that keeps content clear of a banner ad: the banner's height and its margin.
     */
    public static int getAdBottomPadding(Context context) {
        int bannerHeight = Math.round(BANNER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        return bannerHeight + AdUtils.getBannerMargin(context);
    }

    /**
     * The text in the library's default font, for action bar titles. null stays null.
     */
    public static CharSequence formatText(Context context, CharSequence text) {
        if (text == null)
            return null;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan(FontProvider.getTypeface(context, 30)), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The theme's accent colour.
     */
    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, value, true))
            return value.data;
        return 0xffff4081;
    }

    /**
     * The accent colour, darkened for the pressed state.
     */
    public static int getPressedAccentColor(Context context) {
        int color = getAccentColor(context);
        return Color.argb(Color.alpha(color), Color.red(color) * 8 / 10, Color.green(color) * 8 / 10,
                Color.blue(color) * 8 / 10);
    }

    /**
     * Draws the text it covers in a given typeface.
     */
    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
