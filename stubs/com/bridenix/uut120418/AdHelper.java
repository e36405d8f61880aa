package com.bridenix.uut120418;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here. No ad is served, so the ad strip stays
 * empty.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void setupAds(Activity activity, LinearLayout adLayout) {
    }
}
