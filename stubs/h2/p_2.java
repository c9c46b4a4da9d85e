// Stand-in for androidx.recyclerview.selection.ItemDetailsLookup (recyclerview-selection is not served).
package h2;

import android.view.MotionEvent;

/**
 * Finds the row under a touch: a(event) gives its details, or null over empty space.
 */
public abstract class p_2 {

    public abstract a_2 a(MotionEvent event);

    /** A row's details: a() its position, b() its selection key. */
    public abstract static class a_2 {
        public abstract int a();

        public abstract Object b();

        /** Whether a touch here selects at once. */
        public boolean d(MotionEvent e) {
            return false;
        }

        /** Whether a touch here starts a drag. */
        public boolean e(MotionEvent e) {
            return false;
        }
    }
}
