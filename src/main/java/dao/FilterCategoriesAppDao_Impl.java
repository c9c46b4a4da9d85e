/*
 * Writes the category-list table. Batch inserts replace any row that clashes on a key, and rows
 * can be deleted by package name.
 */
package dao;

import androidx.room.RoomDatabase;

import entity.PackageRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterCategoriesAppDao_Impl implements FilterCategoriesAppDao {
  private final RoomDatabase __db;

  public FilterCategoriesAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Completable insertAll(final List<PackageRef> entries) {
    // Bind values follow the column list: category goes into id_ct_parent, then packageName goes
    // into pkg.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_Filter_Categories_App_Model` (`id_ct_parent`,`pkg`) VALUES (?,?)", entries,
        e -> new Object[]{e.category, e.packageName});
  }

  @Override
  public Completable deleteByNames(final String... packageNames) {
    // The IN list is sized by the number of names. The cast passes the names as separate bind
    // arguments rather than as one array.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_Filter_Categories_App_Model WHERE pkg IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
