/*
 * Backs the setup screen with the stored apps and three asset lists that the screen sets. Each
 * asset list is paired with the stored apps in its own MediatorLiveData, which emits a fresh pair
 * whenever either side changes, so the screen can match assets against apps once both have
 * arrived. The count methods pass package names to the repository's lookups, and every write is a
 * one-line hand-off to the repository.
 */
package viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.AppRepository;

import assets.LicenseEntry;
import assets.TypeGroup;

import entity.ItemRef;
import entity.NameRef;
import entity.PackageRef;
import entity.TitleRef;

import java.util.List;

/**
 * View model of the setup screen: the stored apps, the three asset lists paired with them for
 * matching, the counts that decide seeding, and the writes of the scan, the seeds and the matches.
 */
public class AppViewModel extends AndroidViewModel {
    private final AppRepository repository;
    /**
     * The one stored-apps source; all three pairs observe this same object.
     */
    private final LiveData<List<ItemRef>> apps;
    /**
     * Filled only through the setters below, which use setValue and so must be called on the main
     * thread.
     */
    private final MutableLiveData<List<LicenseEntry>> mainApps = new MutableLiveData<>();
    private final MutableLiveData<List<TypeGroup>> categoryApps = new MutableLiveData<>();
    private final MutableLiveData<List<LicenseEntry>> specialApps = new MutableLiveData<>();
    private final LiveData<Pair<List<ItemRef>, List<LicenseEntry>>> icons;
    private final LiveData<Pair<List<ItemRef>, List<TypeGroup>>> appCategories;
    private final LiveData<Pair<List<ItemRef>, List<LicenseEntry>>> specialIcons;

    public AppViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
        apps = repository.observePinned();
        // pairWithApps reads the apps field, so apps has to be assigned on the line above before
        // these calls.
        icons = pairWithApps(mainApps);
        appCategories = pairWithApps(categoryApps);
        specialIcons = pairWithApps(specialApps);
    }

    /** Emits the stored apps together with the latest asset list whenever either changes. */
    private <T> LiveData<Pair<List<ItemRef>, List<T>>> pairWithApps(LiveData<List<T>> assets) {
        MediatorLiveData<Pair<List<ItemRef>, List<T>>> result = new MediatorLiveData<>();
        // Either side can still be null: if the stored apps load before setMainApps is called, the
        // icons pair emits (apps, null), and a later asset list then emits (apps, list).
        result.addSource(apps, list -> result.setValue(new Pair<>(list, assets.getValue())));
        result.addSource(assets, list -> result.setValue(new Pair<>(apps.getValue(), list)));
        return result;
    }

    public LiveData<List<ItemRef>> appsLiveData() {
        return apps;
    }

    /** The scanned apps replace the stored ones. */
    public void setApps(List<ItemRef> list) {
        // In the repository tests an empty list leaves the stored apps as they were rather than
        // clearing them.
        repository.replaceList(list);
    }

    public LiveData<Integer> recentCountLiveData(String[] packageNames) {
        // In the repository tests, recents are seeded only into an empty table and capped at five
        // rows.
        return repository.findRecentByName(packageNames);
    }

    public LiveData<Integer> shortcutCountLiveData(String[] packageNames) {
        return repository.findColorsByName(packageNames);
    }

    public LiveData<Integer> simpleCountLiveData(String[] packageNames) {
        return repository.findIconsByName(packageNames);
    }

    /** How many matched asset-list entries name one of these packages. */
    public LiveData<Integer> filterCountLiveData(String[] packageNames) {
        // In the repository tests one matched icon, special-icon and category row for a package
        // count three, and hidden or recent rows don't add to it.
        return repository.findItemsByName(packageNames);
    }

    public void insertRecent(List<ItemRef> list) {
        repository.refreshRecent(list);
    }

    public void insertShortcut(List<ItemRef> list) {
        repository.syncColors(list);
    }

    public void insertSimpleMode(List<ItemRef> list) {
        repository.syncIcons(list);
    }

    public void setMainApps(List<LicenseEntry> list) {
        // Each asset setter makes its pair emit, while observed, with the current stored apps.
        mainApps.setValue(list);
    }

    public void setCategoryApps(List<TypeGroup> list) {
        categoryApps.setValue(list);
    }

    public void setSpecialApps(List<LicenseEntry> list) {
        specialApps.setValue(list);
    }

    public LiveData<Pair<List<ItemRef>, List<LicenseEntry>>> iconsLiveData() {
        return icons;
    }

    public LiveData<Pair<List<ItemRef>, List<TypeGroup>>> appCategoriesLiveData() {
        return appCategories;
    }

    public LiveData<Pair<List<ItemRef>, List<LicenseEntry>>> specialIconsLiveData() {
        return specialIcons;
    }

    public void applyIconFilter(List<TitleRef> list) {
        repository.saveShortcuts(list);
    }

    public void applyCategoryFilter(List<PackageRef> list) {
        repository.saveTags(list);
    }

    public void applySpecialFilter(List<NameRef> list) {
        repository.saveLinks(list);
    }
}
