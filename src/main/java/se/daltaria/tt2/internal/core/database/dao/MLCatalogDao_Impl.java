/*
 * Persists a catalog payload as one string in the mlcatalog table, keyed by a string id, and
 * exposes insert, update, delete and read as suspend functions. Each method wraps its work in a
 * Callable and runs it through CoroutinesRoom.execute with the caller's Continuation. The
 * constructor prepares the insert and update adapters and one shared delete statement, all bound
 * to the same database and reused across calls. Only the row with the literal id
 * 'currentMLCatalog' is touched by deleteCurrent and read by getCurrent, so that id ties the two
 * together. Rows saved under any other id can be inserted or updated but never read back here.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.mlcatalog.MLCatalogEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MLCatalogDao_Impl implements MLCatalogDao {
  // Every adapter, statement and transaction in this class goes through this database.
  private final RoomDatabase __db;

  // Used by both insertOrReplace overloads, for one entity or a list.
  private final EntityInsertionAdapter<MLCatalogEntity> __insertionAdapterOfMLCatalogEntity;

  // Used by both update overloads; it matches rows by id.
  private final EntityDeletionOrUpdateAdapter<MLCatalogEntity> __updateAdapterOfMLCatalogEntity;

  // Compiled delete for the fixed current id, shared so repeated calls avoid recompiling it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCurrent;

  public MLCatalogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMLCatalogEntity = new EntityInsertionAdapter<MLCatalogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // On an id conflict, OR REPLACE deletes the existing row before inserting. Inserting the
        // current catalog again simply overwrites its data.
        return "INSERT OR REPLACE INTO `mlcatalog` (`id`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MLCatalogEntity entity) {
        // Both columns are nullable strings, so each one is bound as NULL when its getter returns
        // null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
      }
    };
    this.__updateAdapterOfMLCatalogEntity = new EntityDeletionOrUpdateAdapter<MLCatalogEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Slot 3 repeats the id as the WHERE key. A null id there compares with = NULL, matches no
        // row and changes nothing.
        return "UPDATE OR REPLACE `mlcatalog` SET `id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MLCatalogEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getData());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteCurrent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The literal id must stay identical to the one in getCurrent, or the two methods would
        // address different rows.
        return "DELETE FROM mlcatalog WHERE id = 'currentMLCatalog'";
      }
    };
  }

  @Override
  public Object insertOrReplace(final MLCatalogEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag routes this write to Room's transaction executor. The returned Object is the
    // result or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Skipping setTransactionSuccessful when insert throws makes endTransaction roll back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMLCatalogEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends MLCatalogEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction for the whole list, so either every entity is stored or none is.
          __insertionAdapterOfMLCatalogEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final MLCatalogEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The changed-row count returned by handle is ignored, so an update that matches no id
          // passes silently.
          __updateAdapterOfMLCatalogEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends MLCatalogEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Applies the update to each list element in turn within the one transaction.
          __updateAdapterOfMLCatalogEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCurrent(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The outer try releases the shared statement even if the transaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCurrent.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deleting when no current row exists affects zero rows and is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCurrent.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getCurrent(final Continuation<? super MLCatalogEntity> continuation) {
    // Reads the single current row. An empty table, or one without that id, returns null.
    final String _sql = "SELECT * FROM mlcatalog WHERE id = 'currentMLCatalog' LIMIT 1";
    // Taken from Room's query pool and returned to it by release in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal ties the query to coroutine cancellation, and false runs the work as
    // a read outside the transaction executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MLCatalogEntity>() {
      @Override
      @Nullable
      public MLCatalogEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final MLCatalogEntity _result;
          // Only the first row is mapped. A NULL column value becomes a null constructor argument.
          if (_cursor.moveToFirst()) {
            final MLCatalogEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _item = new MLCatalogEntity(_tmpId,_tmpData);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
