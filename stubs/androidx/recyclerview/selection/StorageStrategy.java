// Stand-in for recyclerview-selection's StorageStrategy (recyclerview-selection is not served).
package androidx.recyclerview.selection;

/**
 * How the selection's keys are kept; only Long keys are used here.
 */
public final class StorageStrategy {
    private StorageStrategy() {
    }

    public static StorageStrategy createLongStorage() {
        return new StorageStrategy();
    }
}
