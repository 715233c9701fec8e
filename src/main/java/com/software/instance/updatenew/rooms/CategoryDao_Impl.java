/*
 * Stores and reads AppDetail rows through Room, with the RoomDatabase handle as the only state
 * shared by every write and query. Two insertion adapters with identical SQL and column binding
 * serve the two write paths: insertAll runs on the caller's thread inside its own transaction, and
 * insert is a suspending call that Room runs off the caller's thread. Both read methods return
 * LiveData built by the invalidation tracker, which re-runs SELECT * whenever the AppDetail table
 * changes and maps each cursor row to a new AppDetail. Booleans are stored as integer 0 or 1 and
 * read back as nonzero equals true.
 */
package com.software.instance.updatenew.rooms;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.software.instance.updatenew.main.home.AppDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the AppDetail table. Writes go through one of two insert statements, both of which
 * keep an existing row on a key conflict.
 */
public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Shared by both adapters and both queries; transactions and table invalidation all go through
   * this one handle.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppDetail> __insertionAdapterOfAppDetail;

  /**
   * Same statement and binding as the first adapter; only the suspending insert uses it.
   */
  private final EntityInsertionAdapter<AppDetail> __insertionAdapterOfAppDetail_1;

  public CategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Used by insertAll: INSERT OR IGNORE keeps an existing row whose key conflicts with the new
    // one, as the DAO declares.
    this.__insertionAdapterOfAppDetail = new EntityInsertionAdapter<AppDetail>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind, so the two must change
        // together.
        return "INSERT OR IGNORE INTO `AppDetail` (`mPackageName`,`mAppName`,`installTime`,`appSize`,`mCanOpen`,`adType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AppDetail value) {
        // A null string is bound as SQL NULL because bindString does not take null.
        if (value.getMPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMPackageName());
        }
        if (value.mAppName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.mAppName);
        }
        statement.bindLong(3, value.installTime);
        statement.bindLong(4, value.appSize);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = value.mCanOpen ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = value.adType ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
    // Mirrors the first adapter exactly; a change to one statement or binding must be copied to
    // the other.
    this.__insertionAdapterOfAppDetail_1 = new EntityInsertionAdapter<AppDetail>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `AppDetail` (`mPackageName`,`mAppName`,`installTime`,`appSize`,`mCanOpen`,`adType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final AppDetail value) {
        if (value.getMPackageName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMPackageName());
        }
        if (value.mAppName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.mAppName);
        }
        statement.bindLong(3, value.installTime);
        statement.bindLong(4, value.appSize);
        final int _tmp = value.mCanOpen ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1 = value.adType ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
  }

  @Override
  public void insertAll(final ArrayList<AppDetail> appDetails) {
    // This method blocks, so Room refuses it on a thread that is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any row throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch.
      __insertionAdapterOfAppDetail.insert(appDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insert(final AppDetail appDetail, final Continuation<? super Unit> $completion) {
    // Kotlin compiles the suspend method to continuation style, hence the Object return; with
    // inTransaction true Room runs the callable on its transaction executor and resumes
    // $completion with the result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppDetail_1.insert(appDetail);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the Kotlin Unit value the suspending call completes with.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<AppDetail>> getAppDetails() {
    final String _sql = "SELECT * FROM AppDetail";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the AppDetail table makes the callable re-run on each change to it, while the
    // LiveData is active; false means each read runs without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"AppDetail"}, false, new Callable<List<AppDetail>>() {
      @Override
      public List<AppDetail> call() throws Exception {
        // The same pooled statement is reused on every re-run of this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, and a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfMPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "mPackageName");
          final int _cursorIndexOfMAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "mAppName");
          final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
          final int _cursorIndexOfAppSize = CursorUtil.getColumnIndexOrThrow(_cursor, "appSize");
          final int _cursorIndexOfMCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "mCanOpen");
          final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<AppDetail> _result = new ArrayList<AppDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppDetail _item;
            final String _tmpMPackageName;
            // getString is only called on non-null cells, so a NULL package name stays null in the
            // item.
            if (_cursor.isNull(_cursorIndexOfMPackageName)) {
              _tmpMPackageName = null;
            } else {
              _tmpMPackageName = _cursor.getString(_cursorIndexOfMPackageName);
            }
            final String _tmpMAppName;
            if (_cursor.isNull(_cursorIndexOfMAppName)) {
              _tmpMAppName = null;
            } else {
              _tmpMAppName = _cursor.getString(_cursorIndexOfMAppName);
            }
            final long _tmpInstallTime;
            _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
            final long _tmpAppSize;
            _tmpAppSize = _cursor.getLong(_cursorIndexOfAppSize);
            final boolean _tmpMCanOpen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMCanOpen);
            // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
            _tmpMCanOpen = _tmp != 0;
            final boolean _tmpAdType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdType);
            _tmpAdType = _tmp_1 != 0;
            // Argument order must match the AppDetail constructor: name strings, then the two
            // longs, then the two flags.
            _item = new AppDetail(_tmpMPackageName,_tmpMAppName,_tmpInstallTime,_tmpAppSize,_tmpMCanOpen,_tmpAdType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while mapping a row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same query and mapping as getAppDetails, as a separate LiveData instance.
   */
  @Override
  public LiveData<List<AppDetail>> getAppDetailsDownload() {
    final String _sql = "SELECT * FROM AppDetail";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"AppDetail"}, false, new Callable<List<AppDetail>>() {
      @Override
      public List<AppDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "mPackageName");
          final int _cursorIndexOfMAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "mAppName");
          final int _cursorIndexOfInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "installTime");
          final int _cursorIndexOfAppSize = CursorUtil.getColumnIndexOrThrow(_cursor, "appSize");
          final int _cursorIndexOfMCanOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "mCanOpen");
          final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
          final List<AppDetail> _result = new ArrayList<AppDetail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppDetail _item;
            final String _tmpMPackageName;
            if (_cursor.isNull(_cursorIndexOfMPackageName)) {
              _tmpMPackageName = null;
            } else {
              _tmpMPackageName = _cursor.getString(_cursorIndexOfMPackageName);
            }
            final String _tmpMAppName;
            if (_cursor.isNull(_cursorIndexOfMAppName)) {
              _tmpMAppName = null;
            } else {
              _tmpMAppName = _cursor.getString(_cursorIndexOfMAppName);
            }
            final long _tmpInstallTime;
            _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
            final long _tmpAppSize;
            _tmpAppSize = _cursor.getLong(_cursorIndexOfAppSize);
            final boolean _tmpMCanOpen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMCanOpen);
            _tmpMCanOpen = _tmp != 0;
            final boolean _tmpAdType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAdType);
            _tmpAdType = _tmp_1 != 0;
            _item = new AppDetail(_tmpMPackageName,_tmpMAppName,_tmpInstallTime,_tmpAppSize,_tmpMCanOpen,_tmpAdType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed because every column is a string, a long or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
