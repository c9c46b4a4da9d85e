package dao;

import entity.PackageRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

/**
 * The installed apps that the category list names.
 */
public interface FilterCategoriesAppDao {
    /**
     * Rows that clash on a unique key replace the stored row.
     */
    Completable insertAll(List<PackageRef> entries);

    /**
     * Deletes every row whose pkg is one of the given names.
     */
    Completable deleteByNames(String... packageNames);
}
