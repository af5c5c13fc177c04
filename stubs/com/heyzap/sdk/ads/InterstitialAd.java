// Stand-in for a second ad network's full-screen ad: it has nothing to show.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
    /**
     * Empty; the real call shows an ad.
     */
    public static void display(Activity activity) {
    }
}
