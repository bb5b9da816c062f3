// Stand-in for the Adad ad SDK: not served by any registry; shows no ad.
package ir.adad.client;

import android.content.Context;

public class Adad {

    public static void initialize(Context context) {
    }
}
