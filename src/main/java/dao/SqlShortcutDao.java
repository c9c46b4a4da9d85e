package dao;

import androidx.lifecycle.LiveData;

import entity.ColorEntry;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The six shortcuts (table_SqlShortcut_V1Model).
 */
public interface SqlShortcutDao {
    /**
     * Returns a plain List, so the query runs at once on the calling thread.
     */
    List<ColorEntry> getAll();

    /**
     * Clashing rows are replaced.
     */
    Completable insertAll(List<ColorEntry> entries);

    Completable deleteByNames(String... packageNames);

    /**
     * Deletes the rows whose index_shortcut is one of the given codes.
     */
    Completable deleteByCodes(Integer... codes);

    /** How many rows name one of these packages. */
    LiveData<Integer> findByNames(String... packageNames);
}
