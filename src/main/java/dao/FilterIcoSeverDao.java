package dao;

import entity.TitleRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The installed apps that the icon list names.
 */
public interface FilterIcoSeverDao {
    /**
     * Rows that clash on a unique key replace the stored row.
     */
    Completable insertAll(List<TitleRef> entries);

    /**
     * Deletes every row whose pkg is one of the given names.
     */
    Completable deleteByNames(String... packageNames);
}
