package app.util;

import java.text.Normalizer;

/**
 * Small string and UI helpers shared by the screens and the repository.
 */
public class AppUtils {
    private static final AppUtils INSTANCE = new AppUtils();

    public static AppUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** The value itself, or "" when it is null or blank. */
    public String emptyIfBlank(String value) {
        return isNotBlank(value) ? value : "";
    }

    /** Removes accents and other combining marks, so "é" becomes "e". */
    public String stripAccents(String value) {
        if (value == null) return "";
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
