/*
 * Supplies ad helpers: an ad type read from preferences, a show_ad flag read from manifest
 * metadata, banner views of three kinds inflated from layouts, and one shared ad list that nextAd
 * cycles through. The list, index and loaded flag are static, so every caller shares one rotation.
 * Until setAds is called, nextAd returns null.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.helper.BaseHelper;
import co.ixrinex.fas.Ad;

import ir.adad.client.Banner;

import java.util.ArrayList;

public class AdUtils {

    private static AdUtils instance;
    /**
     * setAds changes this list's contents in place but never replaces the list itself.
     */
    private static ArrayList<Ad> ads = new ArrayList<Ad>();
    /**
     * setAds never resets this index, so rotation continues from where it stopped, taken modulo
     * the new size.
     */
    private static int adIndex = 0;
    private static boolean adsLoaded = false;

    synchronized public static AdUtils getInstance() {
        if (instance == null) {
            instance = new AdUtils();
            Log.i("FAS", "New Ad Utils Created");
        }
        return instance;
    }

    public static int getAdType(Context context) {
        // Falls back to 2 when the preference was never written.
        return BaseHelper.getPreferences(context).getInt("somethingFAADTY", 2);
    }

    public static boolean shouldShowAd(Context context) {
        boolean shouldShowAd = false;
        // Any failure, including a missing metadata bundle, leaves the result false.
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            shouldShowAd = bundle.getBoolean("show_ad", false);
        } catch (Exception ignored) {

        }

        return shouldShowAd;
    }

    public static Banner createAdadBanner(Context context) {
        // Inflated with no parent, so the caller must add it to a layout. The cast requires the
        // layout's root to be this banner class.
        return (Banner) LayoutInflater.from(context).inflate(R.layout.adad_banner, null, false);
    }

    public static co.ixrinex.fas.Banner createFasBanner(Context context) {
        return (co.ixrinex.fas.Banner) LayoutInflater.from(context).inflate(R.layout.fas_banner, null, false);
    }

    public static com.clickyab.Banner createClickyabBanner(Context context) {
        return (com.clickyab.Banner) LayoutInflater.from(context).inflate(R.layout.click_yab_banner, null, false);
    }

    public static int getBannerMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.banner_margin);
    }

    public void setAds(ArrayList<Ad> ads) {
        // The flag is set even when the given list is empty.
        adsLoaded = true;
        this.ads.clear();
        this.ads.addAll(ads);
    }

    public Ad nextAd() {
        // Round robin: with 3 ads and adIndex 4 this returns ads[1] and leaves adIndex at 5.
        if (ads.size() > 0)
            return ads.get(adIndex++ % ads.size());
        else
            return null;
    }

    public boolean isAdsLoaded() {
        return adsLoaded;
    }
}
