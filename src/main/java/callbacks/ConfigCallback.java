package callbacks;

/**
 * Told how a request made on the setup screen ended (the interstitial ad shown before an action):
 * onData when it completed, onError with a message when it failed.
 */
public interface ConfigCallback<T> {
    void onError(String message);

    void onData(T data);

    /**
     * By default completing is the same as delivering the data.
     */
    default void onComplete(T data) {
        onData(data);
    }
}
