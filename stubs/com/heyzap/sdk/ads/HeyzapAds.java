// Stand-in for a second ad network's start call: there is no ad server here.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {
    /**
     * Empty; the real call starts the SDK.
     */
    public static void start(String publisherId, Activity activity) {
    }
}
