/*
 * Writes the special-icon table. Batch inserts replace a row that clashes on a key, and rows can
 * be deleted by package name.
 */
package dao;

import androidx.room.RoomDatabase;

import entity.NameRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterSpecialIconServerDao_Impl implements FilterSpecialIconServerDao {
  private final RoomDatabase __db;

  public FilterSpecialIconServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Completable insertAll(final List<NameRef> entries) {
    // The array order must match the column list: name is bound to lic and packageName is bound to
    // pkg.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_Filter_SpecialIconServerModel` (`lic`,`pkg`) VALUES (?,?)", entries,
        e -> new Object[]{e.name, e.packageName});
  }

  @Override
  public Completable deleteByNames(final String... packageNames) {
    // One IN placeholder is built per name. The cast spreads the names over the placeholders as
    // individual arguments.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_Filter_SpecialIconServerModel WHERE pkg IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
