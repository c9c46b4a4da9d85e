// Stand-in for androidx.recyclerview.selection.SelectionPredicates (recyclerview-selection is not served).
package h2;

/**
 * Which keys may be selected; the only predicate used lets every key and any number of them.
 */
public final class e0_2 {
    private e0_2() {
    }

    /** createSelectAnything */
    public static e0_2 a() {
        return new e0_2();
    }
}
