// Stand-in for the consent SDK's ConsentRequestParameters (the consent SDK is a service not served here).
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        /**
         * Unlike the SDK's Builder, this one offers no setters.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
