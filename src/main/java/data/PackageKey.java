package data;

/**
 * An app picked on the hide-apps screen, by its package; the hidden-apps table stores these.
 */
public class PackageKey {
    /**
     * Public and mutable; the constructor does not check for null.
     */
    public String packageName;

    public PackageKey(String packageName) {
        this.packageName = packageName;
    }
}
