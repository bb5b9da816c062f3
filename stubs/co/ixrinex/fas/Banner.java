// Stand-in for the maker's own ad library (co.ixrinex.fas): not served by any registry. An
// empty view, inflatable from XML, that shows no ad and reports onAdFailed to its listener.
package co.ixrinex.fas;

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
            listener.onAdFailed();
        }
    }
}
