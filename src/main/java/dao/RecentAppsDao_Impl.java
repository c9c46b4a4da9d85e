/*
 * Maintains the recently-used table. count and the writes are deferred Rx types, findByNames is
 * LiveData, and trimTo caps the table by recency.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.RecentItem;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentAppsDao_Impl implements RecentAppsDao {
  private final RoomDatabase __db;

  public RecentAppsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Single<Integer> count() {
    // fromCallable runs the query only on subscribe. COUNT(*) always returns one row, so get(0)
    // finds it, and the value is 0 on an empty table.
    return Single.fromCallable(() -> DaoUtil.query(__db, "SELECT COUNT(*) FROM table_RecentAppsModel", c -> c.getInt(0)).get(0));
  }

  @Override
  public Completable insert(final RecentItem item) {
    return insertAll(Collections.singletonList(item));
  }

  @Override
  public Completable insertAll(final List<RecentItem> items) {
    // lastUsed is bound to current_time and packageName to pkg, in the order of the column list.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_RecentAppsModel` (`current_time`,`pkg`) VALUES (?,?)", items,
        e -> new Object[]{e.lastUsed, e.packageName});
  }

  @Override
  public Completable trimTo(final int size) {
    // Keeps the rows whose pkg is among the size newest. With a at time 5, b at 9, c at 7 and size
    // 2, the subquery gives b and c, so a is deleted. With size 0 every row is deleted.
    return DaoUtil.write(__db, "DELETE FROM table_RecentAppsModel WHERE pkg NOT IN (SELECT pkg FROM table_RecentAppsModel ORDER BY `current_time` DESC LIMIT ?)", size);
  }

  @Override
  public LiveData<Integer> findByNames(final String... packageNames) {
    // Counts rows, so the same package recorded twice adds two.
    return DaoUtil.count(__db, new String[]{"table_RecentAppsModel"},
        DaoUtil.in("SELECT COUNT(*) FROM table_RecentAppsModel WHERE pkg IN ", packageNames.length), (Object[]) packageNames);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
