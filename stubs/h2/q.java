// Stand-in for androidx.recyclerview.selection.ItemKeyProvider (recyclerview-selection is not served).
package h2;

/**
 * Maps adapter positions to selection keys and back: a(position) is the key, b(key) the position.
 */
public abstract class q {
    public final int scope;

    public q(int scope) {
        this.scope = scope;
    }

    public abstract Object a(int position);

    public abstract int b(Object key);
}
