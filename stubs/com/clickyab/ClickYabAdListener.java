// Stand-in for the ClickYab ad SDK: not served by any registry; the banner listener.
package com.clickyab;

public interface ClickYabAdListener {

    void onLoadFinished();

    void onNoAds();

    void onClose();
}
