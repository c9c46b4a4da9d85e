/*
 * Implements AppsHideDao on a RoomDatabase by handing each method's SQL to DaoUtil, which binds
 * the values, runs writes in a transaction and re-runs the query for observers after writes to
 * table_AppsHideModel.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.ItemRef;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppsHideDao_Impl implements AppsHideDao {
  private final RoomDatabase __db;

  public AppsHideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<String>> observeAll() {
    return DaoUtil.observe(__db, new String[]{"table_AppsHideModel"}, "SELECT pkg_hide FROM table_AppsHideModel",
        c -> c.getString(0));
  }

  @Override
  public Completable insert(final ItemRef app) {
    return insertAll(Collections.singletonList(app));
  }

  @Override
  public Completable insertAll(final List<ItemRef> apps) {
    // OR REPLACE makes a row that breaks a table constraint replace the old row instead of
    // aborting the batch; only packageName is stored from each ItemRef.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_AppsHideModel` (`pkg_hide`) VALUES (?)", apps,
        e -> new Object[]{e.packageName});
  }

  @Override
  public Completable deleteAll() {
    return DaoUtil.write(__db, "DELETE FROM table_AppsHideModel");
  }

  @Override
  public Completable deleteByNames(final String... packageNames) {
    // One placeholder per name, so two names give "... IN (?,?)" and the names are bound in order.
    return DaoUtil.write(__db, DaoUtil.in("DELETE FROM table_AppsHideModel WHERE pkg_hide IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
