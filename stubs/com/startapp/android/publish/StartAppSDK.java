// Stand-in for a third ad network's start call: there is no ad server here.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Both overloads are empty; the real ones initialise the SDK.
     */
    public static void init(Activity activity, String appId) {
    }

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
