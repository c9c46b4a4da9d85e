package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.repository.AppRepository;

import entity.HomeApp;
import entity.SettingsSource;
import entity.SimpleAppEntry;
import entity.SlotConfig;

import enums.SlotPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of the home-apps screen: the apps the slot picker offers, the four corner slots, and
 * the saving of one slot.
 */
public class ConfigHomeViewModel extends AndroidViewModel {
    /**
     * Public so the screen can reach the repository directly.
     */
    public final AppRepository repository;
    private final LiveData<List<SettingsSource>> slotApps;
    private final LiveData<List<SimpleAppEntry>> slotIcons;

    public ConfigHomeViewModel(@NonNull Application application) {
        super(application);
        repository = new AppRepository(application);
        // The apps the home grid shows, each with its special icon's name when it has one.
        slotApps = Transformations.map((LiveData<List<HomeApp>>) repository.observeTags(), list -> {
            List<SettingsSource> sources = new ArrayList<>();
            for (HomeApp app : list) {
                // The special icon is carried as given and may be absent.
                sources.add(new SettingsSource(app.label, app.packageName, app.specialIcon));
            }
            return sources;
        });
        // A slot's code and its key are the same number.
        slotIcons = Transformations.map((LiveData<List<SlotConfig>>) repository.observeItems(), list -> {
            List<SimpleAppEntry> entries = new ArrayList<>();
            for (SlotConfig slot : list) {
                entries.add(new SimpleAppEntry(slot.title, slot.iconUrl, slot.packageName, slot.position));
            }
            return entries;
        });
    }

    public LiveData<List<SettingsSource>> getSlotApps() {
        return slotApps;
    }

    public LiveData<List<SimpleAppEntry>> getSlotIcons() {
        return slotIcons;
    }

    /** Puts this app in this slot; the other three slots keep theirs. */
    public void saveSlot(String packageName, SlotPosition slot) {
        // The write is not awaited. The caller sees the new slot only when getSlotIcons emits
        // again.
        repository.addItem(packageName, slot);
    }
}
