package assets;

import java.util.List;

/**
 * A named list of packages, such as the apps of one category; the name is also read as its label.
 */
public class PackageGroup {
    public String name;
    public String label;
    public List<String> packages;

    public PackageGroup(String name, List<String> packages) {
        this.name = name;
        // label starts as name; changing one later doesn't change the other.
        this.label = name;
        this.packages = packages;
    }
}
