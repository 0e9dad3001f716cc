/*
 * Stores and reads one string payload per id in the ephemerides table, and turns each operation
 * into a Kotlin suspend function by wrapping the database work in a Callable and passing it to
 * CoroutinesRoom.execute with the caller's Continuation. The insert adapter, the update adapter
 * and the shared delete statement are built once in the constructor and reused for the life of the
 * object, while the read compiles a pooled query on each call. The "current" record is the row
 * whose id is the fixed literal 'currentEphemrides', which both deleteCurrent and getCurrent use.
 * Callers must therefore save the entity under exactly that id for getCurrent to return it.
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

import se.daltaria.tt2.internal.core.database.model.ephemeris.EphemeridesEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EphemeridesDao_Impl implements EphemeridesDao {
  // Database whose executors, transactions and statement cache every method below runs through.
  private final RoomDatabase __db;

  // Binds id and data into the INSERT OR REPLACE for each entity passed to either insertOrReplace
  // overload.
  private final EntityInsertionAdapter<EphemeridesEntity> __insertionAdapterOfEphemeridesEntity;

  // Serves both update overloads and binds the id twice, once as the new value and once as the
  // WHERE key.
  private final EntityDeletionOrUpdateAdapter<EphemeridesEntity> __updateAdapterOfEphemeridesEntity;

  // Holds the compiled DELETE for the fixed id. acquire and release let calls reuse that compiled
  // statement instead of compiling it again each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCurrent;

  public EphemeridesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEphemeridesEntity = new EntityInsertionAdapter<EphemeridesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a second save under an existing id remove the old row and write the new
        // one. Saving the current record twice therefore leaves a single row holding the latest
        // data.
        return "INSERT OR REPLACE INTO `ephemerides` (`id`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EphemeridesEntity entity) {
        // A null property is bound as SQL NULL through bindNull, because bindString takes only a
        // non-null value.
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
    this.__updateAdapterOfEphemeridesEntity = new EntityDeletionOrUpdateAdapter<EphemeridesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Setting id to the value it is matched on leaves the key unchanged. A null id binds WHERE
        // id = NULL, which is never true, so no row is updated.
        return "UPDATE OR REPLACE `ephemerides` SET `id` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EphemeridesEntity entity) {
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
        // Uses the same literal id as getCurrent. If one were changed without the other,
        // getCurrent would read a row this statement never removes.
        return "DELETE FROM ephemerides WHERE id = 'currentEphemrides'";
      }
    };
  }

  @Override
  public Object insertOrReplace(final EphemeridesEntity entity, final Continuation<? super Unit> continuation) {
    // true marks the work as a write, so Room runs it on its transaction executor. The Object
    // returned is either Unit or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and the endTransaction in the
        // finally rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEphemeridesEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends EphemeridesEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities share one transaction, so a failure on any of them rolls back the whole
          // list.
          __insertionAdapterOfEphemeridesEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final EphemeridesEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of changed rows, which is dropped here. An entity whose id
          // matches no row updates nothing and raises no error.
          __updateAdapterOfEphemeridesEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends EphemeridesEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the update statement once per entity, all inside this single transaction.
          __updateAdapterOfEphemeridesEntity.handleMultiple(entity);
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
        // Acquired before the transaction opens and released in the outer finally, so the
        // statement goes back to its shared slot even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCurrent.acquire();
        try {
          __db.beginTransaction();
          try {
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
  public Object getCurrent(final Continuation<? super EphemeridesEntity> continuation) {
    // With LIMIT 1 and moveToFirst below, at most one entity comes back, and a missing row yields
    // null instead of an exception.
    final String _sql = "SELECT * FROM ephemerides WHERE id = 'currentEphemrides' LIMIT 1";
    // Pooled query with zero bind arguments. The finally below releases it back to the pool after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, so no transaction executor is used.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EphemeridesEntity>() {
      @Override
      @Nullable
      public EphemeridesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws here instead of returning
          // values from the wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final EphemeridesEntity _result;
          if (_cursor.moveToFirst()) {
            final EphemeridesEntity _item;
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
            _item = new EphemeridesEntity(_tmpId,_tmpData);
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
