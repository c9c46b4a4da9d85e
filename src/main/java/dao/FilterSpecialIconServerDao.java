package dao;

import entity.NameRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The installed apps that the special-icon list names.
 */
public interface FilterSpecialIconServerDao {
    /**
     * Rows that clash on a unique key replace the stored row.
     */
    Completable insertAll(List<NameRef> entries);

    /**
     * Deletes every row whose pkg is one of the given names.
     */
    Completable deleteByNames(String... packageNames);
}
