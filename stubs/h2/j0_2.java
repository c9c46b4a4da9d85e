// Stand-in for androidx.recyclerview.selection.StorageStrategy (recyclerview-selection is not served).
package h2;

/**
 * How the selection's keys are kept; only Long keys are used here.
 */
public final class j0_2 {
    private j0_2() {
    }

    /** createLongStorage */
    public static j0_2 a() {
        return new j0_2();
    }
}
