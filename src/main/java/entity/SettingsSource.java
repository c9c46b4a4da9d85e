package entity;

/**
 * An installed app offered by the slot picker: its label, the file its icon was saved under (its
 * package) and its special icon's name (blank when it has none).
 */
public class SettingsSource {
    public String label;
    public String iconFile;
    public String packageName;

    /**
     * Arguments are taken in field order: label, then iconFile, then packageName.
     */
    public SettingsSource(String label, String iconFile, String packageName) {
        this.label = label;
        this.iconFile = iconFile;
        this.packageName = packageName;
    }
}
