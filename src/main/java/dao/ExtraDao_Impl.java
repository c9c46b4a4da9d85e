/*
 * Runs the home screen's read-only joins. Each method hands DaoUtil.observe or DaoUtil.count the
 * tables its SQL reads, the SQL text, a row mapper where one is needed and the bind arguments, and
 * returns the LiveData it gets back. Rows are mapped by column position, so the mapper indexes
 * must follow the order of the SELECT list.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import entity.HomeApp;
import entity.ItemRef;
import entity.SlotConfig;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtraDao_Impl implements ExtraDao {
  // Database that every query in this class runs against; it is set once in the constructor.
  private final RoomDatabase __db;

  public ExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<SlotConfig>> observeItems(final int limit) {
    // The correlated subquery with LIMIT 1 gives at most one icon name per slot, so a package with
    // several icon-list rows still yields one slot row. A slot with no icon row, or with no
    // matching installed app under the LEFT JOIN, keeps its row and gets null in that column.
    return DaoUtil.observe(__db, new String[]{"table_SqlSimpleModeModel", "table_OneAppModel", "table_Filter_IcoSeverModel"},
        "SELECT s.index_simple, s.pkg_simple, a.name_app, (SELECT f.lic FROM table_Filter_IcoSeverModel f WHERE f.pkg = s.pkg_simple LIMIT 1) AS lic"
            + " FROM table_SqlSimpleModeModel s LEFT JOIN table_OneAppModel a ON a.pkg_local = s.pkg_simple ORDER BY s.index_simple LIMIT ?",
        c -> {
          final SlotConfig _item = new SlotConfig();
          // Columns map by position: 0 is index_simple, 1 is pkg_simple, 2 is name_app and 3 is
          // lic.
          _item.position = c.getInt(0);
          _item.packageName = c.getString(1);
          _item.title = c.getString(2);
          _item.iconUrl = c.getString(3);
          return _item;
        }, limit);
  }

  @Override
  public LiveData<List<HomeApp>> observeTags() {
    // The NOT IN subquery drops hidden packages. The special-icon name is null where the
    // special-icon table has no row for the package.
    return DaoUtil.observe(__db, new String[]{"table_OneAppModel", "table_AppsHideModel", "table_Filter_SpecialIconServerModel"},
        "SELECT a.pkg_local, a.name_app, (SELECT f.lic FROM table_Filter_SpecialIconServerModel f WHERE f.pkg = a.pkg_local LIMIT 1) AS lic"
            + " FROM table_OneAppModel a WHERE a.pkg_local NOT IN (SELECT pkg_hide FROM table_AppsHideModel) ORDER BY a.name_app",
        c -> {
          final HomeApp _item = new HomeApp();
          _item.packageName = c.getString(0);
          _item.label = c.getString(1);
          _item.specialIcon = c.getString(2);
          return _item;
        });
  }

  @Override
  public LiveData<List<ItemRef>> observeIcons(final int limit) {
    // The inner JOIN drops recent rows whose package is not in the installed-apps table, so fewer
    // than limit items can come back. current_time is backquoted because CURRENT_TIME is an SQLite
    // keyword.
    return DaoUtil.observe(__db, new String[]{"table_RecentAppsModel", "table_OneAppModel"},
        "SELECT r.pkg, a.name_app FROM table_RecentAppsModel r JOIN table_OneAppModel a ON a.pkg_local = r.pkg"
            + " ORDER BY r.`current_time` DESC LIMIT ?",
        c -> new ItemRef(c.getString(0), c.getString(1)), limit);
  }

  @Override
  public LiveData<Integer> findByNames(final String... packageNames) {
    // Each of the three IN lists takes the whole package list, so the bind array holds it three
    // times in a row: for [a, b] it becomes [a, b, a, b, a, b].
    final String[] _args = new String[packageNames.length * 3];
    for (int i = 0; i < 3; i++) {
      System.arraycopy(packageNames, 0, _args, i * packageNames.length, packageNames.length);
    }
    // The three counts are added, so a package listed in two of the tables adds two.
    return DaoUtil.count(__db, new String[]{"table_Filter_IcoSeverModel", "table_Filter_SpecialIconServerModel", "table_Filter_Categories_App_Model"},
        DaoUtil.in("SELECT (SELECT COUNT(*) FROM table_Filter_IcoSeverModel WHERE pkg IN ", packageNames.length)
            + DaoUtil.in(") + (SELECT COUNT(*) FROM table_Filter_SpecialIconServerModel WHERE pkg IN ", packageNames.length)
            + DaoUtil.in(") + (SELECT COUNT(*) FROM table_Filter_Categories_App_Model WHERE pkg IN ", packageNames.length) + ")",
        (Object[]) _args);
  }

  // No type converters are listed: every column read or bound here is a plain string or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
