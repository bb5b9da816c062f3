// Stand-in for Google Play services base: not served by any registry; always reports the
// services as available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Always 0 (ConnectionResult.SUCCESS): nothing is needed from Play services here. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
