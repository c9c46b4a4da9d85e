package app.model;

import app.types.IconType;

/**
 * One row of IconListAdapter: its icon style and the icon, or an alphabet title. The screens set
 * the icon as info or entry and the background colour as color or backgroundColor.
 */
public class IconItem {
    public IconType type;
    public String title;
    public IconInfo info;
    public EntryRecord entry;
    public String color;
    public String backgroundColor;

    public IconItem(IconType type) {
        this.type = type;
    }

    /**
     * Whichever of info or entry the screen set; info wins when both are set.
     */
    public IconInfo icon() {
        return info != null ? info : entry;
    }

    /**
     * color wins over backgroundColor; null when neither is set.
     */
    public String bgColor() {
        return color != null ? color : backgroundColor;
    }
}
