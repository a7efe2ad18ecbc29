// Stand-in for the AdMob ad service: a request for a blank ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The real Builder has setters for keywords and test devices; this one has none.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
