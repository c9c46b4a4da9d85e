package entity;

/**
 * A notification shown in the status bar: a row of table_IconNotificationModel.
 */
public class ItemSource {
    public String keyId;
    public String packageName;
    public String title;
    public String text;
    public String subText;
    public String bigText;
    public long currentTime;

    /**
     * Leaves the strings null and currentTime 0 until they are filled.
     */
    public ItemSource() {
    }

    /**
     * Sets only the key and package; the text fields stay null.
     */
    public ItemSource(String keyId, String packageName) {
        this.keyId = keyId;
        this.packageName = packageName;
    }
}
