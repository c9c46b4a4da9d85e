/*
 * Stores status-bar notifications. observeAll streams the table newest first as LiveData, insert
 * adds or replaces one row, and deleteAll and update remove rows; each write comes back as a
 * Completable.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.ItemSource;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IconNotificationDao_Impl implements IconNotificationDao {
  private final RoomDatabase __db;

  public IconNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<ItemSource>> observeAll() {
    // Columns are looked up by name, so the column order of SELECT * does not matter. The key and
    // package go to the constructor, and the other fields are set afterwards.
    return DaoUtil.observe(__db, new String[]{"table_IconNotificationModel"},
        "SELECT * FROM table_IconNotificationModel ORDER BY `current_time` DESC", c -> {
          final ItemSource _item = new ItemSource(DaoUtil.text(c, "key_id"), DaoUtil.text(c, "packageName"));
          _item.title = DaoUtil.text(c, "title");
          _item.text = DaoUtil.text(c, "text");
          _item.subText = DaoUtil.text(c, "sub_text");
          _item.bigText = DaoUtil.text(c, "big_text");
          // getColumnIndexOrThrow throws IllegalArgumentException if the current_time column is
          // missing.
          _item.currentTime = c.getLong(c.getColumnIndexOrThrow("current_time"));
          return _item;
        });
  }

  @Override
  public Completable insert(final ItemSource notification) {
    // The single notification is wrapped in a one-element list so the batch insert can be reused.
    // The seven values follow the order of the column list.
    return DaoUtil.insertAll(__db, "INSERT OR REPLACE INTO `table_IconNotificationModel` (`current_time`,`big_text`,`key_id`,`packageName`,`sub_text`,`text`,`title`) VALUES (?,?,?,?,?,?,?)",
        Collections.singletonList(notification),
        e -> new Object[]{e.currentTime, e.bigText, e.keyId, e.packageName, e.subText, e.text, e.title});
  }

  @Override
  public Completable deleteAll() {
    return DaoUtil.write(__db, "DELETE FROM table_IconNotificationModel");
  }

  @Override
  public Completable update(final String keyId, final String packageName) {
    // This deletes rather than changes: only a row matching both key and package is removed, and
    // no match leaves the table as it is.
    return DaoUtil.write(__db, "DELETE FROM table_IconNotificationModel WHERE key_id = ? AND packageName = ?", keyId, packageName);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
