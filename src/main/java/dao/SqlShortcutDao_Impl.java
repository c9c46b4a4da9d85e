/*
 * Reads and writes the shortcut table keyed by index_shortcut. getAll returns a plain list, so its
 * query runs on the calling thread; the writes are Completables and findByNames is LiveData.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.ColorEntry;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SqlShortcutDao_Impl implements SqlShortcutDao {
  private final RoomDatabase __db;

  public SqlShortcutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<ColorEntry> getAll() {
    // Rows come back in ascending index_shortcut order, each as ColorEntry(package, index).
    return DaoUtil.query(__db, "SELECT * FROM table_SqlShortcut_V1Model ORDER BY index_shortcut",
        c -> new ColorEntry(DaoUtil.text(c, "pkg_shortcut"), c.getInt(c.getColumnIndexOrThrow("index_shortcut"))));
  }

  @Override
  public Completable insertAll(final List<ColorEntry> entries) {
    // code goes into index_shortcut and packageName into pkg_shortcut, matching the column list.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_SqlShortcut_V1Model` (`index_shortcut`,`pkg_shortcut`) VALUES (?,?)", entries,
        e -> new Object[]{e.code, e.packageName});
  }

  @Override
  public Completable deleteByNames(final String... packageNames) {
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_SqlShortcut_V1Model WHERE pkg_shortcut IN ", packageNames.length), (Object[]) packageNames);
  }

  @Override
  public Completable deleteByCodes(final Integer... codes) {
    // Removes rows by slot index, with one placeholder per code; the cast passes the Integers as
    // separate arguments.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_SqlShortcut_V1Model WHERE index_shortcut IN ", codes.length), (Object[]) codes);
  }

  @Override
  public LiveData<Integer> findByNames(final String... packageNames) {
    // Counts rows, so a package set in two slots adds two.
    return DaoUtil.count(__db, new String[]{"table_SqlShortcut_V1Model"},
        DaoUtil.in("SELECT COUNT(*) FROM table_SqlShortcut_V1Model WHERE pkg_shortcut IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
