/*
 * Carries one settings row's title, summary and type; the constructor does not set checked, so it
 * starts false.
 */
package menu;

import enums.MenuItemType;

/**
 * One row of the settings menu.
 */
public class MenuItem {
    public String title;
    public String summary;
    public MenuItemType type;
    public boolean checked;

    public MenuItem(String title, String summary, MenuItemType type) {
        this.title = title;
        this.summary = summary;
        this.type = type;
    }
}
