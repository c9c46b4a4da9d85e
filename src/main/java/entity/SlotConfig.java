package entity;

/**
 * A simple-mode corner slot with the app it holds: the slot code, the package and its label.
 */
public class SlotConfig {
    /**
     * A SlotPosition code. With no constructor, the fields stay null or 0 until they are set.
     */
    public int position;
    public String packageName;
    public String title;
    public String iconUrl;
}
