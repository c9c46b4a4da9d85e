package dao;

import androidx.lifecycle.LiveData;

import entity.IconEntry;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The four simple-mode corner slots (table_SqlSimpleModeModel).
 */
public interface SqlSimpleModeDao {
    /**
     * Returns a plain List, so the query runs at once on the calling thread.
     */
    List<IconEntry> getAll();

    Completable insert(IconEntry entry);

    /**
     * Clashing rows are replaced.
     */
    Completable insertAll(List<IconEntry> entries);

    Completable deleteByNames(String... packageNames);

    /**
     * Deletes the rows whose index_simple is one of the given codes.
     */
    Completable deleteByCodes(Integer... codes);

    /** How many rows name one of these packages. */
    LiveData<Integer> findByNames(String... packageNames);
}
