package app.model;

import enums.SlotPosition;

/**
 * A corner slot of the home screen as shown: its position and the app it opens.
 */
public class SlotEntry {
    /**
     * Fixed when the slot is made; the app fields can change later.
     */
    public final SlotPosition position;
    public String packageName;
    public String iconUrl;
    public String title;

    public SlotEntry(SlotPosition position) {
        this.position = position;
    }
}
