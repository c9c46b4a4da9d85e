package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.AppRepository;

import entity.ItemRef;
import entity.RecentItem;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * The home screen's data: the stored apps and the lists built from them, the asset lists paired
 * with the stored apps, and the writes the home screen makes.
 */
public class MainViewModel extends AndroidViewModel {
    private final AppRepository repository;
    private final LiveData allApps;
    /**
     * These are filled with postValue, so the setters below may be called from any thread. Two
     * posts before the main thread runs keep only the second.
     */
    private final MutableLiveData<List> iconAssets = new MutableLiveData<>();
    private final MutableLiveData<List> categoryAssets = new MutableLiveData<>();
    private final MutableLiveData<List> specialIconAssets = new MutableLiveData<>();
    private int statusBarHeight;

    public MainViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
        allApps = repository.observePinned();
    }

    public LiveData getAllApps() {
        return allApps;
    }

    public LiveData getNotificationApps() {
        return repository.observeInfo();
    }

    public LiveData getRecentApps() {
        return repository.observeIcons();
    }

    public LiveData getSimpleApps() {
        return repository.observeItems();
    }

    public LiveData getGridApps() {
        return repository.observeTags();
    }

    /** The stored apps with the icon list. */
    public LiveData getAssetMatches() {
        return pairWithApps(iconAssets);
    }

    /** The stored apps with the category list. */
    public LiveData getCategoryMatches() {
        return pairWithApps(categoryAssets);
    }

    /** The stored apps with the special-icon list. */
    public LiveData getSpecialAssetMatches() {
        return pairWithApps(specialIconAssets);
    }

    /**
     * Each call builds a new mediator, so each getter call gets its own pair stream.
     */
    private LiveData pairWithApps(LiveData<List> assets) {
        MediatorLiveData<Pair> pair = new MediatorLiveData<>();
        // Either half of the pair is null until its source has emitted: the assets before their
        // first set, the apps before the first query result.
        pair.addSource(allApps, apps -> pair.setValue(new Pair(apps, assets.getValue())));
        pair.addSource(assets, list -> pair.setValue(new Pair(allApps.getValue(), list)));
        return pair;
    }

    public void setIconAssets(List list) {
        iconAssets.postValue(list);
    }

    public void setCategoryAssets(List list) {
        categoryAssets.postValue(list);
    }

    public void setSpecialIconAssets(List list) {
        specialIconAssets.postValue(list);
    }

    /** Stores the icon-list entries whose apps are installed. */
    public void setApps(List entries) {
        repository.saveShortcuts(entries);
    }

    /** Stores the category entries whose apps are installed. */
    public void setCategories(List entries) {
        repository.saveTags(entries);
    }

    /** Stores the special-icon entries whose apps are installed. */
    public void setSpecialIcons(List entries) {
        repository.saveLinks(entries);
    }

    public LiveData countFilteredApps(String[] packageNames) {
        return repository.findItemsByName(packageNames);
    }

    public LiveData countFilteredRecents(String[] packageNames) {
        return repository.findRecentByName(packageNames);
    }

    public LiveData countFilteredShortcuts(String[] packageNames) {
        return repository.findColorsByName(packageNames);
    }

    public LiveData countFilteredSimpleApps(String[] packageNames) {
        return repository.findIconsByName(packageNames);
    }

    public void insertRecents(List apps) {
        repository.refreshRecent(apps);
    }

    public void insertShortcuts(List apps) {
        repository.syncColors(apps);
    }

    public void insertSimpleApps(List apps) {
        repository.syncIcons(apps);
    }

    /** Replaces the stored apps with a fresh scan. */
    public void insertApps(List apps) {
        repository.replaceList(apps);
    }

    public void insertApp(ItemRef app) {
        repository.insertEntry(app);
    }

    /** Takes a package out of the stored apps and the tables that name it. */
    public void removeApp(String packageName) {
        // The pinned delete runs on the io scheduler and is not awaited. deleteNames runs on its
        // own, so the two writes can land in either order.
        repository.pinDao.deleteByNames(packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
        // deleteNames leaves the stored apps and the recent apps as they are, so the pinned row
        // needs the separate delete above.
        repository.deleteNames(packageName);
    }

    /**
     * Forgets the stored apps; the home screen, seeing none, scans the installed apps again.
     */
    public void refresh() {
        // The delete is not awaited. The rescan starts only once observers see the empty table.
        repository.pinDao.deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public void updateLastUsed(String packageName) {
        repository.saveRecent(packageName);
    }

    /** A favorite goes to the front of the recent apps. */
    public void addFavorite(RecentItem entry) {
        // This makes the same call as updateLastUsed, using only the entry's package name.
        repository.saveRecent(entry.packageName);
    }

    public void setStatusBarHeight(int height) {
        statusBarHeight = height;
    }
}
