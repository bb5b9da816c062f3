/*
 * Video subtype of NewsRowInfoView that adds no behavior of its own; each of its three
 * constructors passes its arguments straight to the matching NewsRowInfoView constructor, so both
 * XML inflation and construction in code work.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class VideoRowInfoView extends NewsRowInfoView {

    public VideoRowInfoView(Context context) {
        super(context);
    }

    public VideoRowInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoRowInfoView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
