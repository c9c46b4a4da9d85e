package dao;

import androidx.lifecycle.LiveData;

import entity.ItemSource;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The notifications in the status bar (table_IconNotificationModel).
 */
public interface IconNotificationDao {
    /**
     * Newest first, by current_time.
     */
    LiveData<List<ItemSource>> observeAll();

    /**
     * A row that clashes on a unique key is replaced, not added twice.
     */
    Completable insert(ItemSource notification);

    /**
     * Empties the whole table.
     */
    Completable deleteAll();

    /** Takes the notification with this key and package out of the table. */
    Completable update(String keyId, String packageName);
}
