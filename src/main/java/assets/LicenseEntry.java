package assets;

/**
 * One entry of the icon lists: the icon's name (also read as its title) and the app's package.
 */
public class LicenseEntry {
    public String name;
    public String title;
    public String packageName;

    public LicenseEntry(String name, String packageName) {
        this.name = name;
        // title starts as name; changing one later doesn't change the other.
        this.title = name;
        this.packageName = packageName;
    }
}
