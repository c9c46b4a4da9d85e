package app.types;

/**
 * How an icon is drawn in the icon lists; the value is the RecyclerView view type.
 */
public enum IconType {
    /**
     * Values must stay distinct, since fromValue maps a RecyclerView view type back by them.
     */
    ICO_ORIGINAL(0),
    ICO_ORIGINAL_WITH_BG_COLOR(1),
    ICO_SPECIAL_WHITE_WITH_BG_COLOR(2),
    ICO_SPECIAL_WHITE_WITH_BG_TRANSPARENT(3),
    TITLE_ALPHABET(4);

    private final int value;

    IconType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value, or null when none has it. */
    public static IconType fromValue(int value) {
        for (IconType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
