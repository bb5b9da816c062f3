package co.ixrinex.android.libraries.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import co.ixrinex.android.libraries.util.FontApplier;

/**
 * EditText whose font comes from the CustomFontTextView attributes of its layout (see
 * {@link FontApplier}). Without those attributes it gets the default font.
 */
public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
        FontApplier.applyFont(this, context, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontApplier.applyFont(this, context, attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontApplier.applyFont(this, context, attrs);
    }
}
