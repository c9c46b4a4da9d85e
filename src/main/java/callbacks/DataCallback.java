package callbacks;

/**
 * Receives the result of a load: the data, or the error that stopped it.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    /**
     * Called in place of onSuccess when the load fails.
     */
    void onError(Exception e);
}
