package dao;

import androidx.lifecycle.LiveData;

import entity.RecentItem;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The recently used apps (table_RecentAppsModel).
 */
public interface RecentAppsDao {
    /**
     * Runs the query when subscribed, not when called.
     */
    Single<Integer> count();

    Completable insert(RecentItem item);

    /**
     * Clashing rows are replaced.
     */
    Completable insertAll(List<RecentItem> items);

    /** Keeps the given number of most recently used rows and deletes the rest. */
    Completable trimTo(int size);

    /** How many rows name one of these packages. */
    LiveData<Integer> findByNames(String... packageNames);
}
