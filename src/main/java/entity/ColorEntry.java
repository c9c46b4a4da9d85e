package entity;

/**
 * A shortcut: an app in one of the six shortcut indexes (table_SqlShortcut_V1Model).
 */
public class ColorEntry {
    public String packageName;
    /**
     * Meant to match a ColorKind code from 0 to 5; ColorKind.fromCode gives null for any other.
     */
    public int code;

    public ColorEntry(String packageName, int code) {
        this.packageName = packageName;
        this.code = code;
    }
}
