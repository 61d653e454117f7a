/*
 * Keeps one interstitial ad in a static field that every caller shares. loadInterstitial always
 * builds and loads a new ad, replacing the old one. isInterstitialLoaded is false until
 * loadInterstitial has run and the ad has finished loading. showInterstitial does nothing before a
 * load.
 */
package dorrario.funnyface;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {

    private static InterstitialAd interstitialAd;

    public static void  loadInterstitial(Context context) {
   interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interestial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public static boolean isInterstitialLoaded() {
        if (interstitialAd != null) {
            return interstitialAd.isLoaded();
        }
        return false;
    }

    public static void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
            // Clearing the field means each loaded ad is shown at most once. Until
            // loadInterstitial runs again, isInterstitialLoaded returns false.
            interstitialAd=null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
