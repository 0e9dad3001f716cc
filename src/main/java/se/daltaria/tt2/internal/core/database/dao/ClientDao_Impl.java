/*
 * Room data-access implementation for the tt2_clients table. It supports insert-or-replace, update
 * by id, deleting every client, reading all clients, and reading all clients with their stores
 * attached. The constructor builds two entity adapters, a shared DELETE statement and a
 * StoreDao_Impl on the same database. getAllWithData walks the client rows inside one transaction
 * and asks that store DAO for each client's store data before pairing the two in ClientWithData.
 * Writes run as suspending transactional calls through CoroutinesRoom.execute.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import se.daltaria.tt2.internal.core.database.model.ClientEntity;
import se.daltaria.tt2.internal.core.database.model.ClientWithData;
import se.daltaria.tt2.internal.core.database.model.StoreWithData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientDao_Impl implements ClientDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClientEntity> __insertionAdapterOfClientEntity;

  private final EntityDeletionOrUpdateAdapter<ClientEntity> __updateAdapterOfClientEntity;

  // Store DAO that shares __db. It is used only by getAllWithData, to load each client's stores.
  private final StoreDao_Impl __storeDao;

  // One compiled DELETE reused across calls. In deleteAll, acquire and release have to stay paired
  // so the statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ClientDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientEntity = new EntityInsertionAdapter<ClientEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound as given, with no nullif. A row that clashes on a unique key, such as an
        // existing id, is replaced.
        return "INSERT OR REPLACE INTO `tt2_clients` (`id`,`name`,`central_server_url`,`data_server_url`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ClientEntity entity) {
        statement.bindLong(1, entity.getId());
        // Each of the three string columns is bound as NULL when its value is null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCentralServerUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCentralServerUrl());
        }
        if (entity.getDataServerUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDataServerUrl());
        }
      }
    };
    this.__updateAdapterOfClientEntity = new EntityDeletionOrUpdateAdapter<ClientEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET writes id from the same value that the WHERE clause matches, so an update keeps the
        // row's id.
        return "UPDATE OR REPLACE `tt2_clients` SET `id` = ?,`name` = ?,`central_server_url` = ?,`data_server_url` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ClientEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getCentralServerUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCentralServerUrl());
        }
        if (entity.getDataServerUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDataServerUrl());
        }
        // Parameter 5 repeats the id for the WHERE clause. An id that is not in the table updates
        // nothing.
        statement.bindLong(5, entity.getId());
      }
    };
    // Built on the same __db, so its queries in getAllWithData run inside this DAO's open
    // transaction.
    this.__storeDao = new StoreDao_Impl(__db);
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM tt2_clients";
      }
    };
  }

  @Override
  public Object insertOrReplace(final ClientEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // endTransaction in the finally block rolls back if the insert throws before
          // setTransactionSuccessful.
          __insertionAdapterOfClientEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends ClientEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so either all rows are written or none
          // are.
          __insertionAdapterOfClientEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ClientEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The changed-row count from handle is discarded, so an update of an unknown id goes
          // unnoticed.
          __updateAdapterOfClientEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends ClientEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is updated in turn inside this single transaction.
          __updateAdapterOfClientEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally, after endTransaction. It goes back for reuse whether the delete commits or
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The deleted-row count is discarded, and an empty table raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<ClientEntity>> continuation) {
    // There is no WHERE or ORDER BY, so every client comes back in SQLite's order, and an empty
    // table gives an empty list.
    final String _sql = "SELECT * FROM tt2_clients";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ClientEntity>>() {
      @Override
      @NonNull
      public List<ClientEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCentralServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "central_server_url");
          final int _cursorIndexOfDataServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "data_server_url");
          final List<ClientEntity> _result = new ArrayList<ClientEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCentralServerUrl;
            if (_cursor.isNull(_cursorIndexOfCentralServerUrl)) {
              _tmpCentralServerUrl = null;
            } else {
              _tmpCentralServerUrl = _cursor.getString(_cursorIndexOfCentralServerUrl);
            }
            final String _tmpDataServerUrl;
            if (_cursor.isNull(_cursorIndexOfDataServerUrl)) {
              _tmpDataServerUrl = null;
            } else {
              _tmpDataServerUrl = _cursor.getString(_cursorIndexOfDataServerUrl);
            }
            _item = new ClientEntity(_tmpId,_tmpName,_tmpCentralServerUrl,_tmpDataServerUrl);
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

  @Override
  public Object getAllWithData(final Continuation<? super List<ClientWithData>> continuation) {
    final String _sql = "SELECT * FROM tt2_clients";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike getAll, this passes true because the read spans several queries that should see one
    // consistent state.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ClientWithData>>() {
      @Override
      @NonNull
      public List<ClientWithData> call() throws Exception {
        // The transaction keeps the client rows and every nested store query on one snapshot.
        // setTransactionSuccessful is reached only after all clients have been read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCentralServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "central_server_url");
            final int _cursorIndexOfDataServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "data_server_url");
            final List<ClientWithData> _result = new ArrayList<ClientWithData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ClientEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpCentralServerUrl;
              if (_cursor.isNull(_cursorIndexOfCentralServerUrl)) {
                _tmpCentralServerUrl = null;
              } else {
                _tmpCentralServerUrl = _cursor.getString(_cursorIndexOfCentralServerUrl);
              }
              final String _tmpDataServerUrl;
              if (_cursor.isNull(_cursorIndexOfDataServerUrl)) {
                _tmpDataServerUrl = null;
              } else {
                _tmpDataServerUrl = _cursor.getString(_cursorIndexOfDataServerUrl);
              }
              _item = new ClientEntity(_tmpId,_tmpName,_tmpCentralServerUrl,_tmpDataServerUrl);
              // The stores and their child rows are read by the store DAO inside this transaction, so
              // its query runs on this thread instead of being dispatched again.
              final long _tmpClientId = _tmpId;
              // runBlocking holds this thread until the stores for one client are loaded, so store
              // queries run one after another. For example, three clients mean three calls to
              // getClientStoreData.
              final List<StoreWithData> _tmpStores = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                  (scope, cont) -> __storeDao.getClientStoreData(_tmpClientId, cont));
              // Each client is paired with its own store list, so the result keeps the cursor's
              // order.
              _result.add(new ClientWithData(_item, _tmpStores));
            }
            // If the store DAO throws for any client, this line is skipped and endTransaction
            // closes the transaction without marking it successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs last, in the outer finally, after the cursor has been closed and the statement
          // released.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because this class uses no type converters that have to be supplied
    // from outside.
    return Collections.emptyList();
  }
}
