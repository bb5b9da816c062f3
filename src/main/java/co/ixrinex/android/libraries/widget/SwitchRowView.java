package co.ixrinex.android.libraries.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import co.ixrinex.android.libraries.util.FontApplier;

/**
 * A settings row: its text (android:text) as the label and a switch at its end. The label takes
 * its font like CustomFontTextView.
 */
public class SwitchRowView extends SwitchCompat {

    public SwitchRowView(Context context) {
        super(context);
        FontApplier.applyFont(this, context, null);
    }

    public SwitchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontApplier.applyFont(this, context, attrs);
    }

    public SwitchRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontApplier.applyFont(this, context, attrs);
    }
}
