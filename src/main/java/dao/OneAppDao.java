/*
 * Declares reads, inserts and deletes on the installed-apps table. observeAll returns LiveData and
 * the writes return Completable.
 */
package dao;

import androidx.lifecycle.LiveData;

import entity.ItemRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The installed apps (table_OneAppModel).
 */
public interface OneAppDao {
    LiveData<List<ItemRef>> observeAll();

    Completable insert(ItemRef app);

    Completable insertAll(List<ItemRef> apps);

    Completable deleteAll();

    Completable deleteByNames(String... packageNames);
}
