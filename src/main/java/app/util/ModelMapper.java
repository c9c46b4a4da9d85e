package app.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.EntryRecord;
import app.model.IconInfo;
import app.model.ItemRecord;
import entity.HomeApp;
import entity.ItemRef;
import entity.ItemSource;
import entity.SettingsSource;

/**
 * Turns database rows into the records the list adapters bind. An app's icon file is
 * <package>.png in the app's files, so the file name is the package name.
 */
public class ModelMapper {
    private static final ModelMapper INSTANCE = new ModelMapper();

    public static ModelMapper getInstance() {
        return INSTANCE;
    }

    /** A home-grid app; its special icon, if any, is the url. */
    public EntryRecord toEntryRecord(HomeApp app) {
        EntryRecord entry = new EntryRecord();
        entry.title = app.label;
        entry.label = app.label;
        entry.packageName = app.packageName;
        entry.key = app.packageName;
        entry.fileName = app.packageName;
        // The url carries the special icon; the file name still points at the package's icon.
        entry.url = app.specialIcon;
        return entry;
    }

    /**
     * An app of the slot picker: its icon file is its package, which is also the key a pick
     * saves; its special icon's name is the url.
     */
    public IconInfo mapSettings(SettingsSource source) {
        IconInfo info = new IconInfo();
        info.title = source.label;
        // Unlike the other mappers, packageName, key and fileName take iconFile, and url takes the
        // package name.
        info.packageName = source.iconFile;
        info.key = source.iconFile;
        info.fileName = source.iconFile;
        info.url = source.packageName;
        return info;
    }

    /** Recent apps (ItemRef rows) as the recents row's entries, shown from their icon files. */
    public List<EntryRecord> mapRecents(List<ItemRef> apps) {
        List<EntryRecord> list = new ArrayList<>();
        // An empty list gives an empty list; no url is set, so each entry shows its local icon
        // file.
        for (ItemRef app : apps) {
            EntryRecord entry = new EntryRecord();
            entry.title = app.label;
            entry.label = app.label;
            entry.packageName = app.packageName;
            entry.key = app.packageName;
            entry.fileName = app.packageName;
            list.add(entry);
        }
        return list;
    }

    /** Notifications (ItemSource rows) as the header's app thumbnails, one for each app. */
    public List<ItemRecord> mapItems(List<ItemSource> notifications) {
        List<ItemRecord> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (ItemSource notification : notifications) {
            // Keeps the first notification of each package in list order: packages a, b, a give
            // thumbnails a and b.
            if (!seen.add(notification.packageName)) continue;
            ItemRecord item = new ItemRecord();
            item.packageName = notification.packageName;
            item.fileName = notification.packageName;
            list.add(item);
        }
        return list;
    }
}
