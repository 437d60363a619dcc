/*
 * Stand-in for Google Mobile Ads' AdRequest (the request d_2 under its public name) and its
 * Builder: a() and build() both make the request. No ad service is reached.
 */
package com.google.android.gms.ads;

import android.location.Location;

public class AdRequest extends d_2 {
    final Location location;

    AdRequest(Location location) {
        this.location = location;
    }

    public static class Builder {
        private Location location;

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest a() {
            return new AdRequest(location);
        }

        public AdRequest build() {
            return a();
        }
    }
}
