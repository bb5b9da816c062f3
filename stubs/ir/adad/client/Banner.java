// Stand-in for the Adad ad SDK: not served by any registry. An empty view, inflatable from
// XML, that shows no ad and reports onAdFailedToLoad to its listener.
package ir.adad.client;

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

    public void setAdListener(AdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }
}
