package entity;

/**
 * An entry of the special-icon list whose app is installed (table_Filter_SpecialIconServerModel: lic, pkg).
 */
public class NameRef {
    /**
     * Taken from the lic column, while packageName comes from pkg.
     */
    public String name;
    public String packageName;

    public NameRef(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
