// Stand-in for the StartApp SDK's StartAppAd, which no registry here serves: only the members this
// app calls. No ad ever arrives, so isReady is always false and showAd does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /**
     * This changes nothing here, whereas the real SDK turns off its splash ad.
     */
    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
