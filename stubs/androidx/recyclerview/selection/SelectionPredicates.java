// Stand-in for recyclerview-selection's SelectionPredicates (recyclerview-selection is not served).
package androidx.recyclerview.selection;

/**
 * Which keys may be selected; the only predicate used lets every key and any number of them.
 */
public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    public static SelectionTracker.SelectionPredicate createSelectAnything() {
        return new SelectionTracker.SelectionPredicate() {
        };
    }
}
