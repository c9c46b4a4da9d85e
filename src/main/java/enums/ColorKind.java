package enums;

/**
 * The six shortcut indexes stored in table_SqlShortcut_V1Model.index_shortcut.
 */
public enum ColorKind {
    /**
     * Rows store the code, not the ordinal. The codes equal the ordinals today, but only code()
     * keeps stored data valid if constants move.
     */
    SHORTCUT_0(0),
    SHORTCUT_1(1),
    SHORTCUT_2(2),
    SHORTCUT_3(3),
    SHORTCUT_4(4),
    SHORTCUT_5(5);

    private final int code;

    ColorKind(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    /** The kind with this code, or null when none has it. */
    public static ColorKind fromCode(int code) {
        // A linear scan over six values. Callers must handle null for codes outside 0 to 5.
        for (ColorKind kind : values()) {
            if (kind.code == code) return kind;
        }
        return null;
    }
}
