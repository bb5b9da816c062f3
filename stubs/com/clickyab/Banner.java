// Stand-in for the ClickYab ad SDK: not served by any registry. An empty view, inflatable from
// XML, that shows no ad and reports onNoAds to its listener.
package com.clickyab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickYabAdListener(ClickYabAdListener listener) {
        if (listener != null) {
            listener.onNoAds();
        }
    }
}
