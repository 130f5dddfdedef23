/*
 * A plain stand-in for the ad service's AdView, so that the app's layouts and screens run without
 * the ad service. It is an empty view: loadAd fetches and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The Google Mobile Ads AdView requests an ad here; this body ignores adRequest.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
