package entity;

/**
 * An installed app listed under a category (table_Filter_Categories_App_Model: pkg, id_ct_parent).
 */
public class PackageRef {
    public String packageName;
    /**
     * The id_ct_parent value, kept as a string.
     */
    public String category;

    public PackageRef(String packageName, String category) {
        this.packageName = packageName;
        this.category = category;
    }
}
