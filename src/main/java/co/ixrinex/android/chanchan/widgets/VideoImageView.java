/*
 * Video subtype of NewsImageView that adds no behavior of its own; each of its three constructors
 * passes its arguments straight to the matching NewsImageView constructor, so both XML inflation
 * and construction in code work.
 */
package co.ixrinex.android.chanchan.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class VideoImageView extends NewsImageView {

    public VideoImageView(Context context) {
        super(context);
    }

    public VideoImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
