package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the home screen keeps in memory while it runs; clear() drops them when it is released.
 */
public class CacheHolder {
    private static final CacheHolder INSTANCE = new CacheHolder();
    /**
     * Guarded by this instance's lock, as clear is.
     */
    private final Map<String, Object> values = new HashMap<>();

    public static CacheHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        values.clear();
    }
}
