package enums;

/**
 * The four corner slots of the simple-mode home screen. The code is what table_SqlSimpleModeModel
 * stores in index_simple; the key is the same number under the name the setup screens use.
 */
public enum SlotPosition {
    /**
     * The codes are stored in index_simple, so changing one maps already saved rows to a different
     * corner.
     */
    LEFT_TOP_00(0),
    LEFT_BOTTOM_10(1),
    RIGHT_TOP_01(2),
    RIGHT_BOTTOM_11(3);

    private final int code;

    SlotPosition(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    /**
     * Returns the same number as code().
     */
    public int getKey() {
        return code;
    }

    /** The slot with this code, or null when none has it. */
    public static SlotPosition fromCode(int code) {
        for (SlotPosition position : values()) {
            if (position.code == code) return position;
        }
        return null;
    }

    /** The slot with this key; an unknown key gives the top-left slot. */
    public static SlotPosition fromKey(int key) {
        // For example, fromKey(2) gives RIGHT_TOP_01 and fromKey(9) gives LEFT_TOP_00, while
        // fromCode(9) gives null.
        SlotPosition position = fromCode(key);
        return position == null ? LEFT_TOP_00 : position;
    }
}
