/*
 * Stand-in for the ad service's request (no registry serves the ad SDK): it carries nothing, as
 * no ad is ever served.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
