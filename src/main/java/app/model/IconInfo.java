package app.model;

/**
 * An app icon as the icon lists show it: title, local icon file name, remote icon url, and the
 * package and key that a pick or a tap reports.
 */
public class IconInfo {
    public String title;
    public String packageName;
    /**
     * Local icon file; ModelMapper uses the package name for recents and grid entries.
     */
    public String fileName;
    public String url;
    public String key;
}
