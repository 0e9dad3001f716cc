/*
 * Room data-access implementation that stores access point rows in tt2_access_point and reads them
 * back by rtls_options_id. The constructor builds two adapters holding the INSERT OR REPLACE and
 * UPDATE OR REPLACE statements. Both turn the bssids list and the position coordinate into strings
 * through the two converter fields, and the read path turns them back. Every write is a suspending
 * call that runs in its own database transaction through CoroutinesRoom.execute. The single query
 * runs outside a transaction and carries a cancellation signal.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.storedata.AccessPointEntity;
import se.daltaria.tt2.internal.core.database.utils.CoordinateFConverter;
import se.daltaria.tt2.internal.core.database.utils.StringListConverter;
import se.daltaria.tt2_domain.model.generic.CoordinateF;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessPointDao_Impl implements AccessPointDao {
  // Database that every adapter, transaction and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccessPointEntity> __insertionAdapterOfAccessPointEntity;

  private final EntityDeletionOrUpdateAdapter<AccessPointEntity> __updateAdapterOfAccessPointEntity;

  // The converters are used in both directions: CoordinateFToString and ListToString when binding,
  // stingToCoordinateF and stingToList when reading, so their string forms have to read back as
  // the same values.
  private final CoordinateFConverter __coordinateFConverter = new CoordinateFConverter();

  private final StringListConverter __stringListConverter = new StringListConverter();

  public AccessPointDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessPointEntity = new EntityInsertionAdapter<AccessPointEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a uniqueness constraint is deleted and the new
        // row is written, so inserting an access point that already exists overwrites it instead
        // of failing.
        return "INSERT OR REPLACE INTO `tt2_access_point` (`identifier`,`rtls_options_id`,`bssids`,`position`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AccessPointEntity entity) {
        // Bind indexes are 1-based and follow the column order of the INSERT, here 1 to 4. A null
        // identifier is stored as SQL NULL.
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdentifier());
        }
        statement.bindLong(2, entity.getRtlsOptionsId());
        // If the converter returns null, the bssids column is stored as NULL.
        final String _tmp_3 = __stringListConverter.ListToString(entity.getBssids());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_3);
        }
        final String _tmp_4 = __coordinateFConverter.CoordinateFToString(entity.getPosition());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfAccessPointEntity = new EntityDeletionOrUpdateAdapter<AccessPointEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause matches identifier and rtls_options_id together. SET writes those same
        // two columns back from the same entity, so an update never moves a row to a different
        // key.
        return "UPDATE OR REPLACE `tt2_access_point` SET `identifier` = ?,`rtls_options_id` = ?,`bssids` = ?,`position` = ? WHERE `identifier` = ? AND `rtls_options_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final AccessPointEntity entity) {
        if (entity.getIdentifier() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIdentifier());
        }
        statement.bindLong(2, entity.getRtlsOptionsId());
        final String _tmp_3 = __stringListConverter.ListToString(entity.getBssids());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_3);
        }
        final String _tmp_4 = __coordinateFConverter.CoordinateFToString(entity.getPosition());
        if (_tmp_4 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_4);
        }
        // Parameters 5 and 6 repeat the key for the WHERE clause. With a null identifier the test
        // identifier = NULL is never true in SQL, so no row is updated.
        if (entity.getIdentifier() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIdentifier());
        }
        statement.bindLong(6, entity.getRtlsOptionsId());
      }
    };
  }

  @Override
  public Object insertOrReplace(final AccessPointEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag marks a transactional write. CoroutinesRoom.execute runs the Callable on
    // Room's executor unless the caller is already in a transaction, and the result comes back
    // through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction in the finally block rolls back unless setTransactionSuccessful was
        // reached, for example when the insert throws.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAccessPointEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends AccessPointEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every row in the list is inserted in one transaction, so either all are written or
          // none are. An empty list commits without writing anything.
          __insertionAdapterOfAccessPointEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AccessPointEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, and that count is dropped here, so updating
          // a row that does not exist passes silently.
          __updateAdapterOfAccessPointEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends AccessPointEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the UPDATE once for each entity, all inside this one
          // transaction.
          __updateAdapterOfAccessPointEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final long rtlsOptionsId, final Continuation<? super List<AccessPointEntity>> continuation) {
    // The statement is built and rtlsOptionsId is bound before execute, on the caller's thread.
    // The statement is released in the Callable's finally block.
    final String _sql = "SELECT * FROM tt2_access_point WHERE rtls_options_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rtlsOptionsId);
    // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AccessPointEntity>>() {
      @Override
      @NonNull
      public List<AccessPointEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a schema mismatch fails here rather than per row.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfRtlsOptionsId = CursorUtil.getColumnIndexOrThrow(_cursor, "rtls_options_id");
          final int _cursorIndexOfBssids = CursorUtil.getColumnIndexOrThrow(_cursor, "bssids");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          // The list is presized to the cursor's row count. When no rows match, the result is an
          // empty list, not null.
          final List<AccessPointEntity> _result = new ArrayList<AccessPointEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccessPointEntity _item;
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final long _tmpRtlsOptionsId;
            _tmpRtlsOptionsId = _cursor.getLong(_cursorIndexOfRtlsOptionsId);
            final String _tmpBssids_1;
            if (_cursor.isNull(_cursorIndexOfBssids)) {
              _tmpBssids_1 = null;
            } else {
              _tmpBssids_1 = _cursor.getString(_cursorIndexOfBssids);
            }
            // For a NULL bssids column, stingToList receives null, so the converter decides what
            // list that case becomes.
            final List<String> _tmpBssids = __stringListConverter.stingToList(_tmpBssids_1);
            final String _tmpPosition_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition_1 = null;
            } else {
              _tmpPosition_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            final CoordinateF _tmpPosition = __coordinateFConverter.stingToCoordinateF(_tmpPosition_1);
            _item = new AccessPointEntity(_tmpIdentifier,_tmpRtlsOptionsId,_tmpBssids,_tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the statement released back to Room even if building a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because this class creates both of its converters itself and needs no
    // converter instances from outside.
    return Collections.emptyList();
  }
}
