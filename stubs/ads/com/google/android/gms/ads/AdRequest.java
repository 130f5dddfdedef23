/*
 * A plain stand-in for the ad service's AdRequest, so that the app builds and runs without the ad
 * service. It carries nothing and no ad is fetched with it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
