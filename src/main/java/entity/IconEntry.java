package entity;

/**
 * A simple-mode corner slot holding an app (table_SqlSimpleModeModel); the code is the slot's.
 */
public class IconEntry {
    public String packageName;
    /**
     * Meant to match a SlotPosition code from 0 to 3; SlotPosition.fromCode gives null for any
     * other.
     */
    public int code;

    public IconEntry(String packageName, int code) {
        this.packageName = packageName;
        this.code = code;
    }
}
