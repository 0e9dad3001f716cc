/*
 * Stores and reads profile rows in tt2_profiles, each keyed by a profile id and carrying a tag map
 * and a speed-factor map. A MapConverter turns these maps into strings on write and back into maps
 * on read. Writes go through two adapters and one shared delete statement created in the
 * constructor, each wrapped in a write transaction inside a CoroutinesRoom suspend call. Reads
 * build their query on each call, run it outside a transaction with a cancellation signal, and map
 * each cursor row into a TT2ProfileEntity. A single converter instance serves every bind and every
 * read in this object.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.profile.TT2ProfileEntity;
import se.daltaria.tt2.internal.core.database.utils.MapConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TT2ProfileDao_Impl implements TT2ProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TT2ProfileEntity> __insertionAdapterOfTT2ProfileEntity;

  private final EntityDeletionOrUpdateAdapter<TT2ProfileEntity> __updateAdapterOfTT2ProfileEntity;

  // One compiled DELETE is reused across calls: acquire hands the statement out and release
  // returns it, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // The converter for both map columns, used for encoding in the two adapters and for decoding in
  // the two queries.
  private final MapConverter __mapConverter = new MapConverter();

  public TT2ProfileDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTT2ProfileEntity = new EntityInsertionAdapter<TT2ProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_profiles` (`profile_id`,`profile_tags`,`profile_speed_factors`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TT2ProfileEntity entity) {
        if (entity.getProfileId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProfileId());
        }
        // Each map is encoded into a single text column by the converter, and a null result from
        // it is stored as SQL NULL.
        final String _tmp_2 = __mapConverter.mapStringStringToString(entity.getTags());
        if (_tmp_2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __mapConverter.mapStringFloatToString(entity.getSpeedFactors());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_3);
        }
      }
    };
    // OR REPLACE lets the update overwrite a row that the new values would otherwise clash with on
    // a uniqueness constraint, instead of aborting.
    this.__updateAdapterOfTT2ProfileEntity = new EntityDeletionOrUpdateAdapter<TT2ProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `tt2_profiles` SET `profile_id` = ?,`profile_tags` = ?,`profile_speed_factors` = ? WHERE `profile_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TT2ProfileEntity entity) {
        if (entity.getProfileId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProfileId());
        }
        final String _tmp_2 = __mapConverter.mapStringStringToString(entity.getTags());
        if (_tmp_2 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_2);
        }
        final String _tmp_3 = __mapConverter.mapStringFloatToString(entity.getSpeedFactors());
        if (_tmp_3 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_3);
        }
        // The id is bound again at index 4 for the WHERE clause; a null id matches no row, because
        // profile_id = NULL is never true in SQL, so such an update changes nothing.
        if (entity.getProfileId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProfileId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tt2_profiles WHERE profile_id = ?";
      }
    };
  }

  @Override
  public Object insertOrReplace(final TT2ProfileEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTT2ProfileEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends TT2ProfileEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTT2ProfileEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TT2ProfileEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTT2ProfileEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends TT2ProfileEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTT2ProfileEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final String profileId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens, and the outer finally
        // returns it even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // Binding NULL here makes the WHERE clause match no row, so a call with a null id deletes
        // nothing.
        if (profileId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileId);
        }
        try {
          __db.beginTransaction();
          try {
            // Removes every row with this id; when no row matches, the table stays as it was and
            // no error is raised.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getProfileById(final String profileId, final Continuation<? super TT2ProfileEntity> continuation) {
    // The query is built and bound when the method is called and is released in the callable's
    // finally, after the cursor closes.
    final String _sql = "SELECT * FROM tt2_profiles WHERE profile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, and the cancellation signal lets a
    // cancelled coroutine stop the query while it runs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TT2ProfileEntity>() {
      @Override
      @Nullable
      public TT2ProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * follows the table's schema; a
          // missing column throws here instead of reading the wrong one.
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfProfileTags = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tags");
          final int _cursorIndexOfProfileSpeedFactors = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_speed_factors");
          final TT2ProfileEntity _result;
          // Only the first row is read. No match, for example an unknown id or a null one, gives
          // null, and any further rows with the same id are ignored.
          if (_cursor.moveToFirst()) {
            final TT2ProfileEntity _item;
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            final String _tmpTags_1;
            // Each map column is read as nullable text and passed to the converter even when it is
            // NULL, so the converter alone decides what an empty column becomes.
            if (_cursor.isNull(_cursorIndexOfProfileTags)) {
              _tmpTags_1 = null;
            } else {
              _tmpTags_1 = _cursor.getString(_cursorIndexOfProfileTags);
            }
            final Map<String, String> _tmpTags = __mapConverter.stingToMapStringString(_tmpTags_1);
            final String _tmpSpeedFactors_1;
            if (_cursor.isNull(_cursorIndexOfProfileSpeedFactors)) {
              _tmpSpeedFactors_1 = null;
            } else {
              _tmpSpeedFactors_1 = _cursor.getString(_cursorIndexOfProfileSpeedFactors);
            }
            final Map<String, Float> _tmpSpeedFactors = __mapConverter.stingToMapStringFloat(_tmpSpeedFactors_1);
            _item = new TT2ProfileEntity(_tmpProfileId,_tmpTags,_tmpSpeedFactors);
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed first, and then the query object goes back to Room's pool for
          // reuse; both steps run even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllProfiles(final Continuation<? super List<TT2ProfileEntity>> continuation) {
    final String _sql = "SELECT * FROM tt2_profiles";
    // There is no argument, so the query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TT2ProfileEntity>>() {
      @Override
      @NonNull
      public List<TT2ProfileEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfProfileTags = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_tags");
          final int _cursorIndexOfProfileSpeedFactors = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_speed_factors");
          // The list is sized from the cursor's row count up front, and an empty table yields an
          // empty list, not null.
          final List<TT2ProfileEntity> _result = new ArrayList<TT2ProfileEntity>(_cursor.getCount());
          // Rows are decoded exactly as in getProfileById, so a change to the column mapping has
          // to be made in both places to keep the two reads consistent.
          while (_cursor.moveToNext()) {
            final TT2ProfileEntity _item;
            final String _tmpProfileId;
            if (_cursor.isNull(_cursorIndexOfProfileId)) {
              _tmpProfileId = null;
            } else {
              _tmpProfileId = _cursor.getString(_cursorIndexOfProfileId);
            }
            final String _tmpTags_1;
            if (_cursor.isNull(_cursorIndexOfProfileTags)) {
              _tmpTags_1 = null;
            } else {
              _tmpTags_1 = _cursor.getString(_cursorIndexOfProfileTags);
            }
            final Map<String, String> _tmpTags = __mapConverter.stingToMapStringString(_tmpTags_1);
            final String _tmpSpeedFactors_1;
            if (_cursor.isNull(_cursorIndexOfProfileSpeedFactors)) {
              _tmpSpeedFactors_1 = null;
            } else {
              _tmpSpeedFactors_1 = _cursor.getString(_cursorIndexOfProfileSpeedFactors);
            }
            final Map<String, Float> _tmpSpeedFactors = __mapConverter.stingToMapStringFloat(_tmpSpeedFactors_1);
            _item = new TT2ProfileEntity(_tmpProfileId,_tmpTags,_tmpSpeedFactors);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  // Returns an empty list because this class creates its own MapConverter, so none has to be
  // supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
