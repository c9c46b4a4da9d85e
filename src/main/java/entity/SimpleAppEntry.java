package entity;

/**
 * The app in one corner slot: its label, its special icon's name (blank when it has none), the
 * file its own icon was saved under (its package) and the slot's key.
 */
public class SimpleAppEntry {
    public String label;
    public String packageName;
    public String iconFile;
    /**
     * A SlotPosition key from 0 to 3; SlotPosition.fromKey turns any other value into the top-left
     * slot.
     */
    public int slot;

    public SimpleAppEntry(String label, String packageName, String iconFile, int slot) {
        this.label = label;
        this.packageName = packageName;
        this.iconFile = iconFile;
        this.slot = slot;
    }
}
