// Stand-in for recyclerview-selection's ItemKeyProvider (recyclerview-selection is not served).
package androidx.recyclerview.selection;

/**
 * Maps adapter positions to selection keys and back.
 */
public abstract class ItemKeyProvider {
    /** Keys for every position are known at once. */
    public static final int SCOPE_MAPPED = 0;

    public final int scope;

    public ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    public abstract Object getKey(int position);

    public abstract int getPosition(Object key);
}
