/*
 * Turns the category asset into TypeGroup objects through the shared asset loader. Each top-level
 * entry becomes a TypeGroup of PackageGroups, and each PackageGroup holds a name and its package
 * names. A single shared instance reads the file named in the constructor.
 */
package loaders;

import assets.PackageGroup;
import assets.TypeGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category list (assets/categories.json): groups of named package lists.
 */
public class CategoryAssetLoader extends AssetListLoader<TypeGroup> {
    private static final CategoryAssetLoader INSTANCE = new CategoryAssetLoader();

    private CategoryAssetLoader() {
        super("categories.json");
    }

    public static CategoryAssetLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected List<TypeGroup> parse(String json) throws JSONException {
        // Expects an array of objects, each with a packageGroups array whose items have name and
        // packages; two entries with one group each give two TypeGroups of one PackageGroup. A
        // missing key or a wrong type throws JSONException, which the base loader passes to the
        // callback's onError.
        JSONArray array = new JSONArray(json);
        List<TypeGroup> types = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray groupArray = array.getJSONObject(i).getJSONArray("packageGroups");
            List<PackageGroup> groups = new ArrayList<>();
            for (int j = 0; j < groupArray.length(); j++) {
                JSONObject group = groupArray.getJSONObject(j);
                JSONArray names = group.getJSONArray("packages");
                List<String> packages = new ArrayList<>();
                for (int k = 0; k < names.length(); k++) packages.add(names.getString(k));
                groups.add(new PackageGroup(group.getString("name"), packages));
            }
            types.add(new TypeGroup(groups));
        }
        return types;
    }
}
