package app.util;

/**
 * Reads numbers out of text.
 */
public class NumberUtils {
    private static final NumberUtils INSTANCE = new NumberUtils();

    public static NumberUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The number made of the digits in the text, others skipped: "v5" gives 5, "1.2" gives 12;
     * 0 when there are none or too many to fit a long.
     */
    public long parseDigits(String text) {
        if (text == null) return 0;
        // Digits from anywhere are joined: "1.2.10" gives 1210.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // A digit run too big for a long, such as 20 digits, lands here.
            return 0;
        }
    }
}
