package assets;

import java.util.List;

/**
 * A group of package lists, as the category list ships them.
 */
public class TypeGroup {
    public List<PackageGroup> packageGroups;

    public TypeGroup(List<PackageGroup> packageGroups) {
        // The list passed in is kept, so later changes to it show here.
        this.packageGroups = packageGroups;
    }
}
