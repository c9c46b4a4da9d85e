// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: the fetch settings, of which
// the callers set none (the source of the values is named as RemoteConfig describes).
package remoteconfig;

public class RemoteConfigSettings {
    private RemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Unlike Firebase's Builder, this has no setMinimumFetchIntervalInSeconds or other
         * setters.
         */
        public RemoteConfigSettings build() {
            return new RemoteConfigSettings();
        }
    }
}
