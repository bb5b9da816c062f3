package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import co.ixrinex.android.libraries.R;

/**
 * Applies selected font to any TextView instance (activity, fragment or view).
 *
 */
public class FontApplier {

	/**
	 * Applies a font from asset by examining CustomFontTextView attributes obtained
	 * from attributeSet
	 * @param textView Target TextView to apply font
	 * @param attributeSet Attribute set obtained from inflating the view.
	 *                     If null is passed, default font will be applied.
	 */
	public static void applyFont(TextView textView, Context context, AttributeSet attributeSet) {
		// The typeface attribute, when present, wins over fontFamily, textWeight and textStyle.
		Typeface tf;
		if(attributeSet != null) {
			TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CustomFontTextView);
			// The fallbacks 3/0/0 resolve to code 30, the same as the typeface default. A view
			// with no font attributes and a null attribute set therefore both get code 30.
			if(a.hasValue(R.styleable.CustomFontTextView_typeface))
				tf = FontProvider.getTypeface(context,
						a.getInt(R.styleable.CustomFontTextView_typeface, 30));
			else
				tf = FontProvider.getTypeface(context,
						a.getInt(R.styleable.CustomFontTextView_textFontFamily, 3),
						a.getInt(R.styleable.CustomFontTextView_textWeight, 0),
						a.getInt(R.styleable.CustomFontTextView_textStyle, 0));
			// Recycled only after every read, since the TypedArray cannot be read afterwards.
			a.recycle();
		} else {
			tf = FontProvider.getTypeface(context, 30);
		}
		applyTypeface(textView, tf);
	}

	/**
	 * Applies given typeface to TextView instance and adds recommended flags.
	 */
	public static void applyTypeface(TextView textView, Typeface tf) {
		// ORs in the flags so the paint flags already set are kept.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		textView.setTypeface(tf);
	}

}
