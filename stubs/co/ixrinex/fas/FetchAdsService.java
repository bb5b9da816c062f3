// Stand-in for the maker's own ad library (co.ixrinex.fas): not served by any registry; there
// are no ads to fetch, so start() does nothing.
package co.ixrinex.fas;

import android.content.Context;

public class FetchAdsService {

    public static void start(Context context) {
    }
}
