package enums;

/**
 * The settings menu's row kinds; the id is the row's RecyclerView view type.
 */
public enum MenuItemType {
    /**
     * Ids must stay unique, since fromId returns the first match and the RecyclerView tells row
     * layouts apart by view type.
     */
    PREVIEW_LAUNCHER(0),
    HOME_APPS(1),
    HIDE_APPS(2),
    LOCK_THE_SCREEN(3),
    NOTIFICATIONS(4),
    VIDEO_TUTORIAL(5),
    ABOUT_US(6),
    WALLPAPER(7);

    private final int id;

    MenuItemType(int id) {
        this.id = id;
    }

    public int getViewType() {
        return id;
    }

    /** The type with this id, or null when none has it. */
    public static MenuItemType fromId(int id) {
        // For example, fromId(7) gives WALLPAPER and fromId(8) gives null.
        for (MenuItemType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
