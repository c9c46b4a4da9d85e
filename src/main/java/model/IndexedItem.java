package model;

/**
 * An installed app in the hide-apps screen; selected is 1 when the app is hidden.
 */
public class IndexedItem {
    public String title;
    /**
     * ConfigViewModel.publish puts the package name in both fileName and packageName.
     */
    public String fileName;
    public String packageName;
    public int selected;
}
