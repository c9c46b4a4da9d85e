package app.model;

/**
 * An app shown as a thumbnail in the header's notification row.
 */
public class ItemRecord {
    public String packageName;
    /**
     * Same as packageName, since an app's icon file is named after its package.
     */
    public String fileName;
}
