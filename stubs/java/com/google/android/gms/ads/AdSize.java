/*
 * Stand-in for the ad service's banner sizes (no registry serves the ad SDK).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
