package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.repository.AppRepository;

import data.PackageKey;

import entity.ItemRef;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.IndexedItem;

/**
 * View model of the hide-apps screen: every installed app, marked selected when it is hidden, and
 * the saving of a new hidden set.
 */
public class ConfigViewModel extends AndroidViewModel {
    public final AppRepository repository;
    private final MediatorLiveData<List<IndexedItem>> apps = new MediatorLiveData<>();
    private List<ItemRef> installed;
    private List<String> hidden;

    public ConfigViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
        // MediatorLiveData calls both source callbacks on the main thread, so installed and hidden
        // are never written at the same time.
        apps.addSource(repository.observePinned(), list -> {
            installed = (List<ItemRef>) list;
            publish();
        });
        apps.addSource(repository.observeHidden(), list -> {
            hidden = (List<String>) list;
            publish();
        });
    }

    public LiveData<List<IndexedItem>> getAppsLiveData() {
        return apps;
    }

    /** Both tables have to be read before the list means anything. */
    private void publish() {
        // Until both sources have emitted, the screen gets no value at all, not an empty list.
        if (installed == null || hidden == null) return;
        List<IndexedItem> items = new ArrayList<>();
        for (ItemRef app : installed) {
            IndexedItem item = new IndexedItem();
            item.title = app.label;
            item.fileName = app.packageName;
            item.packageName = app.packageName;
            // contains scans the hidden list once for each app. For example, 200 apps with 10
            // hidden cost 2,000 comparisons.
            item.selected = hidden.contains(app.packageName) ? 1 : 0;
            items.add(item);
        }
        apps.setValue(items);
    }

    /** The picked apps become the whole hidden set: the old one is cleared first, in one chain. */
    public void saveHiddenApps(List<PackageKey> keys) {
        List<ItemRef> rows = new ArrayList<>();
        for (PackageKey key : keys) {
            // Only the package name is stored, and the label is left null.
            rows.add(new ItemRef(key.packageName, null));
        }
        // insertAll starts only after deleteAll completes. An empty keys list leaves no app
        // hidden. The caller is not told when the chain ends.
        repository.hiddenDao.deleteAll()
                .andThen(repository.hiddenDao.insertAll(rows))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
