// Stand-in for the Adad ad SDK: not served by any registry; the banner listener.
package ir.adad.client;

import org.json.JSONObject;

public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad();

    void onMessageReceive(JSONObject message);

    void onRemoveAdsRequested();
}
