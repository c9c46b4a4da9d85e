/*
 * Data access for hidden packages: observeAll streams the pkg_hide column, and each write returns
 * a Completable that does nothing until subscribed.
 */
package dao;

import androidx.lifecycle.LiveData;

import entity.ItemRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The packages hidden from the home grid (table_AppsHideModel).
 */
public interface AppsHideDao {
    LiveData<List<String>> observeAll();

    Completable insert(ItemRef app);

    Completable insertAll(List<ItemRef> apps);

    Completable deleteAll();

    Completable deleteByNames(String... packageNames);
}
