package app.model;

/**
 * An app entry of the recents row and the app grid; the label is shown under its shape.
 */
public class EntryRecord extends IconInfo {
    /**
     * Shown under the icon; the mappers set it to the same text as title.
     */
    public String label;
}
