// Stand-in for the StartApp SDK, which no registry here serves: only the member this app calls.
// Initializing does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
