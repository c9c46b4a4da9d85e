// Stand-in for the ads SDK's AdRequest (the ads SDK is a service not served here): a request with no options.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
