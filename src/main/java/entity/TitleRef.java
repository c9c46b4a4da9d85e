package entity;

/**
 * An entry of the icon list whose app is installed (table_Filter_IcoSeverModel: lic, pkg).
 */
public class TitleRef {
    public String name;
    public String packageName;

    /**
     * Same shape as NameRef, but fed from the icon list rather than the special-icon list.
     */
    public TitleRef(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
