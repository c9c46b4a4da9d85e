// Stand-in for recyclerview-selection's ItemDetailsLookup (recyclerview-selection is not served).
package androidx.recyclerview.selection;

import android.view.MotionEvent;

/**
 * Finds the row under a touch: its details, or null over empty space.
 */
public abstract class ItemDetailsLookup {

    public abstract ItemDetails getItemDetails(MotionEvent event);

    /** A row's details: its position and its selection key. */
    public abstract static class ItemDetails {
        public abstract int getPosition();

        public abstract Object getSelectionKey();

        /** Whether a touch here selects at once. */
        public boolean inSelectionHotspot(MotionEvent e) {
            return false;
        }

        /** Whether a touch here starts a drag. */
        public boolean inDragRegion(MotionEvent e) {
            return false;
        }
    }
}
