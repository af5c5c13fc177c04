// Stand-in for a third ad network's ad: it has nothing to show.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    /**
     * Empty; the real call shows an ad.
     */
    public static void showAd(Context context) {
    }
}
