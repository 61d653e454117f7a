// Stand-in for the AppLovin SDK: only the member this app calls. The real SDK reaches AppLovin's
// ad servers, which this machine cannot; initializing here does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
