/*
 * Stand-in for the ad service's listener (no registry serves the ad SDK). As no ad is ever
 * served, onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
