/*
 * Reads and writes the simple-mode slot table keyed by index_simple. getAll returns its list
 * directly, so it queries on the caller's thread. The writes are Completables, and findByNames is
 * LiveData.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.IconEntry;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SqlSimpleModeDao_Impl implements SqlSimpleModeDao {
  private final RoomDatabase __db;

  public SqlSimpleModeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<IconEntry> getAll() {
    // Rows are ordered by index_simple ascending, and each maps to IconEntry(package, index).
    return DaoUtil.query(__db, "SELECT * FROM table_SqlSimpleModeModel ORDER BY index_simple",
        c -> new IconEntry(DaoUtil.text(c, "pkg_simple"), c.getInt(c.getColumnIndexOrThrow("index_simple"))));
  }

  @Override
  public Completable insert(final IconEntry entry) {
    // Sends the one entry through the batch insert as a singleton list.
    return insertAll(Collections.singletonList(entry));
  }

  @Override
  public Completable insertAll(final List<IconEntry> entries) {
    // code is bound to index_simple and packageName to pkg_simple, following the column list.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_SqlSimpleModeModel` (`index_simple`,`pkg_simple`) VALUES (?,?)", entries,
        e -> new Object[]{e.code, e.packageName});
  }

  @Override
  public Completable deleteByNames(final String... packageNames) {
    // Removes every slot holding one of the named packages, with one placeholder per name.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_SqlSimpleModeModel WHERE pkg_simple IN ", packageNames.length), (Object[]) packageNames);
  }

  @Override
  public Completable deleteByCodes(final Integer... codes) {
    // Removes slots by index. The cast spreads the Integers as individual bind arguments.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_SqlSimpleModeModel WHERE index_simple IN ", codes.length), (Object[]) codes);
  }

  @Override
  public LiveData<Integer> findByNames(final String... packageNames) {
    // Counts matching rows, so a package placed in two slots counts twice.
    return DaoUtil.count(__db, new String[]{"table_SqlSimpleModeModel"},
        DaoUtil.in("SELECT COUNT(*) FROM table_SqlSimpleModeModel WHERE pkg_simple IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
