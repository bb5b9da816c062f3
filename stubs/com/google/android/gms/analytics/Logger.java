// Stand-in for Google Play services analytics: not served by any registry; logs nothing.
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);
}
