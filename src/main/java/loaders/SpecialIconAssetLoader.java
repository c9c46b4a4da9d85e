package loaders;

/**
 * The special icon list (assets/special_icons.json), in the same form as the icon list.
 */
public class SpecialIconAssetLoader extends IconAssetLoader {
    private static final SpecialIconAssetLoader INSTANCE = new SpecialIconAssetLoader();

    private SpecialIconAssetLoader() {
        super("special_icons.json");
    }

    /**
     * Static methods are not overridden, so IconAssetLoader.getInstance still returns the
     * icon-list loader.
     */
    public static SpecialIconAssetLoader getInstance() {
        return INSTANCE;
    }
}
