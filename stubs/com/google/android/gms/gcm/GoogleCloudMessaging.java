// Stand-in for Google Cloud Messaging: not served by any registry; only the token scope.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
