/*
 * Reads and writes the installed-apps table. Single inserts go through the batch insert, and the
 * listing is ordered by label.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.ItemRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OneAppDao_Impl implements OneAppDao {
  private final RoomDatabase __db;

  public OneAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<ItemRef>> observeAll() {
    // Rows come back sorted by name_app, and each maps to ItemRef(package, label).
    return DaoUtil.observe(__db, new String[]{"table_OneAppModel"}, "SELECT * FROM table_OneAppModel ORDER BY name_app",
        c -> new ItemRef(DaoUtil.text(c, "pkg_local"), DaoUtil.text(c, "name_app")));
  }

  @Override
  public Completable insert(final ItemRef app) {
    // Wraps the one app in a singleton list so it shares the batch insert path.
    return insertAll(Collections.singletonList(app));
  }

  @Override
  public Completable insertAll(final List<ItemRef> apps) {
    // A null label is stored as an empty string, so rows written here never hold NULL in name_app.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_OneAppModel` (`name_app`,`pkg_local`) VALUES (?,?)", apps,
        e -> new Object[]{e.label == null ? "" : e.label, e.packageName});
  }

  @Override
  public Completable deleteAll() {
    return DaoUtil.write(__db, "DELETE FROM table_OneAppModel");
  }

  @Override
  public Completable deleteByNames(final String... packageNames) {
    // Deletes by pkg_local, with one IN placeholder per name.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_OneAppModel WHERE pkg_local IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
