// Stand-in for the AdMob ad service: the events of an interstitial ad.
package com.google.android.gms.ads;

/**
 * The real AdListener has more callbacks, such as onAdLoaded and onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
