/*
 * When the instance ID token changes, starts the service that fetches and registers the new token.
 */
package co.ixrinex.android.chanchan.services;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        RegisterTokenIntentService.start(this);
    }
}
