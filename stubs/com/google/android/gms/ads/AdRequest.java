// Stand-in for the Google Mobile Ads SDK's AdRequest: only the members this app calls. The real SDK
// fetches ads from Google's servers, which this machine cannot reach; no ad ever arrives here.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
