/*
 * Writes scan-location rows to the tt2_scan_locations table through Room, offering
 * insert-or-replace and update for one entity or a list. Two statement adapters are built once in
 * the constructor; each holds its SQL and copies entity fields onto the placeholders. Each public
 * method wraps one adapter call in a write transaction, run as a Kotlin suspend call through
 * CoroutinesRoom. The methods share only the database handle and the adapters, so they need no
 * particular call order.
 */
package se.daltaria.tt2.internal.core.database.dao;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.ScanLocationEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanLocationDao_Impl implements ScanLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScanLocationEntity> __insertionAdapterOfScanLocationEntity;

  private final EntityDeletionOrUpdateAdapter<ScanLocationEntity> __updateAdapterOfScanLocationEntity;

  public ScanLocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // On a uniqueness conflict, SQLite's OR REPLACE removes the clashing row and inserts this one,
    // so inserting an existing id overwrites that row instead of failing.
    this.__insertionAdapterOfScanLocationEntity = new EntityInsertionAdapter<ScanLocationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tt2_scan_locations` (`id`,`rtls_options_id`,`code`,`x_in_meters`,`y_in_meters`,`direction`,`is_route_location`,`type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ScanLocationEntity entity) {
        // Placeholder indexes 1 to 8 must follow the column order in the query; if one is moved
        // without the other, values land in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRtlsOptionsId());
        // A null code is bound as SQL NULL through the separate branch, so bindString is never
        // handed null.
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        statement.bindDouble(4, entity.getXInMeters());
        statement.bindDouble(5, entity.getYInMeters());
        statement.bindDouble(6, entity.getDirection());
        // The boolean becomes an integer, 1 for a route location and 0 otherwise.
        final int _tmp_7 = entity.isRouteLocation() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        statement.bindLong(8, entity.getType());
      }
    };
    // Binds the same eight values as the insert, then the entity's id again at index 9 for the
    // WHERE clause, so only the row with that id changes; if no row has it, nothing is written.
    this.__updateAdapterOfScanLocationEntity = new EntityDeletionOrUpdateAdapter<ScanLocationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `tt2_scan_locations` SET `id` = ?,`rtls_options_id` = ?,`code` = ?,`x_in_meters` = ?,`y_in_meters` = ?,`direction` = ?,`is_route_location` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ScanLocationEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRtlsOptionsId());
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        statement.bindDouble(4, entity.getXInMeters());
        statement.bindDouble(5, entity.getYInMeters());
        statement.bindDouble(6, entity.getDirection());
        final int _tmp_7 = entity.isRouteLocation() ? 1 : 0;
        statement.bindLong(7, _tmp_7);
        statement.bindLong(8, entity.getType());
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public Object insertOrReplace(final ScanLocationEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable in a transaction context, and the Object
    // returned follows the Kotlin suspend convention of either the result or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfScanLocationEntity.insert(entity);
          // Reaching this line before endTransaction commits the write; if insert throws, it is
          // skipped and the finally block rolls everything back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends ScanLocationEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, so a failure on any entity leaves none
          // of them stored.
          __insertionAdapterOfScanLocationEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ScanLocationEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfScanLocationEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends ScanLocationEntity> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element, and its count of changed rows is not
          // passed back to the caller.
          __updateAdapterOfScanLocationEntity.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  // Returns an empty list because this DAO needs no type converter classes supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
