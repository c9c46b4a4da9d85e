/*
 * Shared plumbing for the DAO implementations on a RoomDatabase. Writes and batch inserts are
 * wrapped in Completables that compile, bind and run their SQL in a transaction only when
 * subscribed. Queries bind their arguments, map each cursor row through a function, then close the
 * cursor and free the statement. observe and count wrap queries in LiveData that Room re-runs
 * after any of the named tables changes, and in builds the variable-length IN lists those
 * statements use.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * What the DAO implementations share: statements with bound values, queries mapped row by row,
 * and "IN (?, ?, …)" lists of as many placeholders as values.
 */
final class DaoUtil {
  private DaoUtil() {
  }

  /**
   * Example: in("DELETE ... IN ", 3) gives "DELETE ... IN (?,?,?)".
   */
  static String in(String prefix, int count) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append(prefix).append("(");
    StringUtil.appendPlaceholders(_sb, count);
    return _sb.append(")").toString();
  }

  /**
   * Binding indexes are 1-based; any Number goes through longValue, so 2.7 binds as 2, and any
   * other object binds as its toString text.
   */
  private static void bind(SupportSQLiteProgram stmt, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) stmt.bindNull(i + 1);
      else if (args[i] instanceof Number) stmt.bindLong(i + 1, ((Number) args[i]).longValue());
      else stmt.bindString(i + 1, args[i].toString());
    }
  }

  /** Runs one write statement in a transaction when the Completable is subscribed. */
  static Completable write(RoomDatabase db, String sql, Object... args) {
    return Completable.fromCallable(() -> {
      final SupportSQLiteStatement _stmt = db.compileStatement(sql);
      bind(_stmt, args);
      // An exception from the update skips setTransactionSuccessful, so endTransaction rolls the
      // change back and the Completable signals the error.
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return null;
      } finally {
        db.endTransaction();
      }
    });
  }

  /** Runs the insert statement once for each row, all in one transaction. */
  static <T> Completable insertAll(RoomDatabase db, String sql, List<T> rows, Function<T, Object[]> values) {
    return Completable.fromCallable(() -> {
      final SupportSQLiteStatement _stmt = db.compileStatement(sql);
      db.beginTransaction();
      try {
        for (T row : rows) {
          // Clearing stops a value from the previous row staying bound when a row supplies fewer
          // values.
          _stmt.clearBindings();
          bind(_stmt, values.apply(row));
          _stmt.executeInsert();
        }
        db.setTransactionSuccessful();
        return null;
      } finally {
        db.endTransaction();
      }
    });
  }

  static <T> List<T> query(RoomDatabase db, String sql, Function<Cursor, T> row, Object... args) {
    // Takes a pooled query sized for the arguments; the release in finally returns it to the pool
    // only after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(row.apply(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** A query whose observers get a new result after every write to one of the tables. */
  static <T> LiveData<List<T>> observe(RoomDatabase db, String[] tables, String sql, Function<Cursor, T> row, Object... args) {
    return db.getInvalidationTracker().createLiveData(tables, false, () -> query(db, sql, row, args));
  }

  static LiveData<Integer> count(RoomDatabase db, String[] tables, String sql, Object... args) {
    // Reads the first column of the first row, which a COUNT query always returns.
    return db.getInvalidationTracker().createLiveData(tables, false,
        () -> query(db, sql, c -> c.getInt(0), args).get(0));
  }

  static String text(Cursor cursor, String column) {
    return cursor.getString(cursor.getColumnIndexOrThrow(column));
  }
}
