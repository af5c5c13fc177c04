// Stand-in for the ad network's listener: nothing loads, so nothing ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
