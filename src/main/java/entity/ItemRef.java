package entity;

/**
 * An installed, launchable app: a row of table_OneAppModel (pkg_local, name_app).
 */
public class ItemRef {
    public String packageName;
    public String label;

    /**
     * Leaves both fields null until the caller fills them.
     */
    public ItemRef() {
    }

    public ItemRef(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
