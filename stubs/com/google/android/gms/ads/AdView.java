/*
 * Stand-in for the ad service's banner view: no ad network is reached here. It is a plain view
 * that a layout can hold; loadAd takes the request and shows nothing.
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
     * Does nothing here; the real view fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
