/*
 * Builds CustomFontTextViews from attribute sets and checks that each typeface is the same object
 * FontProvider returns for a code. The first view is given a numeric typeface code, the second a
 * font family and weight.
 */
package co.ixrinex.android.libraries.widget;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.util.FontProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFontTextViewTest {

    @Test
    public void fontComesFromTheLayoutAttributes() {
        Context context = RuntimeEnvironment.getApplication();

        AttributeSet byCode = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.typeface, "31")
                .build();
        CustomFontTextView bold = new CustomFontTextView(context, byCode);
        // Rules out a pass in which both the view and FontProvider just fell back to the default
        // typeface.
        assertNotEquals(Typeface.DEFAULT, bold.getTypeface());
        // assertSame, not assertEquals: the view must hold the very instance FontProvider gives
        // for code 31.
        assertSame(FontProvider.getTypeface(context, 31), bold.getTypeface());

        AttributeSet byFamily = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textFontFamily, "roboto")
                .addAttribute(R.attr.textWeight, "bold")
                .build();
        // Family "roboto" with weight "bold" is expected to give the same typeface as code 1008.
        assertSame(FontProvider.getTypeface(context, 1008), new CustomFontTextView(context, byFamily).getTypeface());
    }
}
