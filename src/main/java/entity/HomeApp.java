package entity;

/**
 * An app of the home grid: an installed app that is not hidden, with the name of its special icon
 * when the special-icon list has one for it.
 */
public class HomeApp {
    public String packageName;
    public String label;
    /**
     * There is no constructor, so all fields stay null until assigned.
     */
    public String specialIcon;
}
