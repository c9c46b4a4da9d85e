package app.net;

/**
 * Builds the address of a remote image from its path and the configured base address.
 */
public class UrlBuilder {
    private static final UrlBuilder INSTANCE = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The base and the path joined by one "/"; the path alone when there is no base. */
    public String buildUrl(String path, String base) {
        String p = path == null ? "" : path.trim();
        String b = base == null ? "" : base.trim();
        // A blank base gives the trimmed path unchanged, and a blank path gives the base.
        if (b.isEmpty()) return p;
        if (p.isEmpty()) return b;
        // Trailing slashes of the base and leading ones of the path are dropped: "a.com/" and
        // "/x.png" give "a.com/x.png".
        return b.replaceAll("/+$", "") + "/" + p.replaceAll("^/+", "");
    }

    public String build(String path, String base) {
        return buildUrl(path, base);
    }
}
