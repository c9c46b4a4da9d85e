/*
 * Parses the icon list into LicenseEntry objects, one for each array item, built from its name and
 * packageName strings. The shared base class does the reading and the threading.
 */
package loaders;

import assets.LicenseEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The icon list (assets/icons.json): entries with an icon name and an app package.
 */
public class IconAssetLoader extends AssetListLoader<LicenseEntry> {
    private static final IconAssetLoader INSTANCE = new IconAssetLoader("icons.json");

    /**
     * The constructor is protected, not private, so SpecialIconAssetLoader can reuse this parse
     * with its own file.
     */
    protected IconAssetLoader(String fileName) {
        super(fileName);
    }

    public static IconAssetLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected List<LicenseEntry> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<LicenseEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // An item lacking either key throws JSONException, so one bad entry fails the whole
            // list.
            entries.add(new LicenseEntry(item.getString("name"), item.getString("packageName")));
        }
        return entries;
    }
}
