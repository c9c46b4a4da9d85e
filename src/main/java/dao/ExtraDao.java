package dao;

import androidx.lifecycle.LiveData;

import entity.HomeApp;
import entity.ItemRef;
import entity.SlotConfig;

import java.util.List;

/**
 * Queries across the tables, for the home screen.
 */
public interface ExtraDao {
    /** The simple-mode slots in slot order, with each app's label and icon-list name. */
    LiveData<List<SlotConfig>> observeItems(int limit);

    /** The installed apps that are not hidden, by label, with their special-icon names. */
    LiveData<List<HomeApp>> observeTags();

    /** The most recently used installed apps, newest first. */
    LiveData<List<ItemRef>> observeIcons(int limit);

    /** How many entries of the three asset-list tables name one of these packages. */
    LiveData<Integer> findByNames(String... packageNames);
}
