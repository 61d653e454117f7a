// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain, empty view that layouts can
// hold. Loading does nothing, so no ad ever arrives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Destroy frees nothing here, unlike the SDK's banner view, which releases its ad.
     */
    public void destroy() {
    }
}
