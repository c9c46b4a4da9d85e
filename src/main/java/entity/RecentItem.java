package entity;

import java.util.Objects;

/**
 * A recently used app: a row of table_RecentAppsModel. Two items are equal when they name the
 * same package, so a list of them can be deduplicated.
 */
public class RecentItem {
    public String packageName;
    public long lastUsed;

    public RecentItem(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        // lastUsed is ignored, so two entries for one package with different times are equal. Two
        // null package names also compare equal.
        return o instanceof RecentItem && Objects.equals(packageName, ((RecentItem) o).packageName);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, or hash-based deduplication keeps duplicates.
        return Objects.hashCode(packageName);
    }
}
