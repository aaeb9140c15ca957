/*
 * Stand-in for the ad service's full-screen ad (no registry serves the ad SDK): loadAd serves no
 * ad, so the listener's onAdLoaded never comes and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void show() {
    }
}
