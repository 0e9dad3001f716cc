/*
 * Persists analytic session rows in tt2_analytic_sessions through a RoomDatabase and reads them
 * back, either alone or together with eight kinds of child rows keyed by analytic_session_id.
 * Writes go through three statements built once in the constructor: an insert-or-replace adapter,
 * an update adapter and a shared single-id delete; a list delete builds its own statement per
 * call. Every public operation is a suspending call that hands a Callable to
 * CoroutinesRoom.execute, and the Callable does its work between beginTransaction and
 * endTransaction, committing only if setTransactionSuccessful was reached.
 * getAnalyticSessionWithData walks the session cursor twice: first to collect session ids as map
 * keys, then, after the private fetch helpers have filled one list per id and per child table, to
 * pair each session with its lists. Map and list columns are stored as strings through
 * MapConverter, StringListConverter and ZoneSummaryConverter.
 */
package se.daltaria.tt2.internal.core.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity;
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData;
import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity;
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity;
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity;
import se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity;
import se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity;
import se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity;
import se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity;
import se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity;
import se.daltaria.tt2.internal.core.database.utils.MapConverter;
import se.daltaria.tt2.internal.core.database.utils.StringListConverter;
import se.daltaria.tt2.internal.core.database.utils.ZoneSummaryConverter;

/**
 * Implements AnalyticSessionDao by binding entity fields to SQL parameters by position and mapping
 * cursor columns back into entities; the bind order in each adapter and the column order in each
 * SELECT must stay in step with the code that reads them.
 */
public final class AnalyticSessionDao_Impl implements AnalyticSessionDao {
    /**
     * Database that compiles every statement, opens every transaction and runs every query in this
     * class; it is the only connection these methods use.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole sessions with INSERT OR REPLACE, so inserting a row that collides with an
     * existing one on a unique constraint replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<AnalyticSessionEntity> __insertionAdapterOfAnalyticSessionEntity;
    /**
     * Rewrites all sixteen columns of the row whose id equals the entity's id; used by both update
     * overloads.
     */
    private final EntityDeletionOrUpdateAdapter<AnalyticSessionEntity> __updateAdapterOfAnalyticSessionEntity;
    /**
     * One reusable DELETE-by-id statement; each delete call acquires it, binds the id and releases
     * it when done, so the compiled statement is not rebuilt per call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Serializes the tags and meta_data maps of sessions to strings and back, and also decodes the
     * tags column of sync events in the sync-event fetch helper.
     */
    private final MapConverter __mapConverter = new MapConverter();
    /**
     * Decodes the zone_ids column of scan events into a list in the scan-event fetch helper; this
     * class only reads with it.
     */
    private final StringListConverter __stringListConverter = new StringListConverter();
    /**
     * Decodes the zone_counts column of zone summaries in the zone-summary fetch helper; this
     * class only reads with it.
     */
    private final ZoneSummaryConverter __zoneSummaryConverter = new ZoneSummaryConverter();

    /**
     * Only defines the SQL and binding logic of the three reusable statements; nothing touches the
     * database until a public method runs one of them.
     */
    public AnalyticSessionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAnalyticSessionEntity = new EntityInsertionAdapter<AnalyticSessionEntity>(__db) {
            @Override
            protected String createQuery() {
                // Column list and placeholders are matched by position with bind below: parameter
                // 1 is id, 7 start_time, 9 and 10 the two server flags, 11 and 12 the connection
                // URLs, 13 to 16 the device fields. Adding or moving a column means changing both
                // places and the cursor mapping in the read methods.
                return "INSERT OR REPLACE INTO `tt2_analytic_sessions` (`id`,`visit_id`,`analytics_store_id`,`request_id`,`tags`,`meta_data`,`start_time`,`stop_time`,`has_stop_visit_on_server`,`has_updated_tags_on_server`,`dataServerUrl`,`centralServerUrl`,`operatingSystem`,`osVersion`,`appVersion`,`deviceModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, AnalyticSessionEntity analyticSessionEntity) {
                // Each nullable property is bound as SQL NULL when absent, because binding a Java
                // null through bindString is not the path this code takes; the same pattern
                // repeats for every nullable column.
                if (analyticSessionEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, analyticSessionEntity.getId());
                }
                if (analyticSessionEntity.getVisitId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    // visitId is a boxed Long, so it is unboxed only after the null check above; a
                    // present value such as 42 is stored as the integer 42.
                    supportSQLiteStatement.bindLong(2, analyticSessionEntity.getVisitId().longValue());
                }
                // analyticsStoreId is a primitive long and is bound without a null branch, so this
                // column always receives a number.
                supportSQLiteStatement.bindLong(3, analyticSessionEntity.getAnalyticsStoreId());
                if (analyticSessionEntity.getRequestId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, analyticSessionEntity.getRequestId());
                }
                // The tags map is turned into a string by MapConverter; whatever that returns is
                // stored as text, and a null result becomes SQL NULL. The read methods reverse it
                // with stingToMapStringString.
                String tagsJson = AnalyticSessionDao_Impl.this.__mapConverter.mapStringStringToString(analyticSessionEntity.getTags());
                if (tagsJson == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, tagsJson);
                }
                // Metadata uses the same converter as tags and is stored in the meta_data column.
                String metadataJson = AnalyticSessionDao_Impl.this.__mapConverter.mapStringStringToString(analyticSessionEntity.getMetadata());
                if (metadataJson == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, metadataJson);
                }
                if (analyticSessionEntity.getStartTime() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, analyticSessionEntity.getStartTime());
                }
                if (analyticSessionEntity.getStopTime() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, analyticSessionEntity.getStopTime());
                }
                // Booleans are stored as 1 or 0; the read methods treat any nonzero integer as
                // true, so a stored 1 reads back as true and 0 as false.
                supportSQLiteStatement.bindLong(9, analyticSessionEntity.getHasStoppedVisitOnServer() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, analyticSessionEntity.getHasUpdatedTagsOnServer() ? 1L : 0L);
                // The connection is optional as a whole. When it is absent both URL columns are
                // set to NULL, and on reading a row whose two URL columns are both NULL the
                // session gets no connection at all, so a connection whose URLs are both null is
                // read back as no connection.
                AnalyticSessionEntity.ServerConnection connection = analyticSessionEntity.getConnection();
                if (connection != null) {
                    if (connection.getDataServerUrl() == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, connection.getDataServerUrl());
                    }
                    if (connection.getCentralServerUrl() == null) {
                        supportSQLiteStatement.bindNull(12);
                    } else {
                        supportSQLiteStatement.bindString(12, connection.getCentralServerUrl());
                    }
                } else {
                    supportSQLiteStatement.bindNull(11);
                    supportSQLiteStatement.bindNull(12);
                }
                // The four device fields are flattened into columns 13 to 16, each independently
                // nullable; the read methods always rebuild a DeviceInformation object from them,
                // even when all four columns are NULL.
                AnalyticSessionEntity.DeviceInformation deviceInformation = analyticSessionEntity.getDeviceInformation();
                if (deviceInformation.getOperatingSystem() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, deviceInformation.getOperatingSystem());
                }
                if (deviceInformation.getOsVersion() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, deviceInformation.getOsVersion());
                }
                if (deviceInformation.getAppVersion() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, deviceInformation.getAppVersion());
                }
                if (deviceInformation.getDeviceModel() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, deviceInformation.getDeviceModel());
                }
            }
        };
        this.__updateAdapterOfAnalyticSessionEntity = new EntityDeletionOrUpdateAdapter<AnalyticSessionEntity>(__db) {
            @Override
            protected String createQuery() {
                // Sets every column including id and matches on WHERE id = ?, so parameters 1 to
                // 16 follow the insert order and parameter 17 selects the row. The id is written
                // to itself, so the key of the matched row does not change.
                return "UPDATE OR REPLACE `tt2_analytic_sessions` SET `id` = ?,`visit_id` = ?,`analytics_store_id` = ?,`request_id` = ?,`tags` = ?,`meta_data` = ?,`start_time` = ?,`stop_time` = ?,`has_stop_visit_on_server` = ?,`has_updated_tags_on_server` = ?,`dataServerUrl` = ?,`centralServerUrl` = ?,`operatingSystem` = ?,`osVersion` = ?,`appVersion` = ?,`deviceModel` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, AnalyticSessionEntity analyticSessionEntity) {
                // Parameters 1 to 16 are bound exactly as in the insertion adapter, so a change to
                // one binding must be mirrored in the other.
                if (analyticSessionEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, analyticSessionEntity.getId());
                }
                if (analyticSessionEntity.getVisitId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, analyticSessionEntity.getVisitId().longValue());
                }
                supportSQLiteStatement.bindLong(3, analyticSessionEntity.getAnalyticsStoreId());
                if (analyticSessionEntity.getRequestId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, analyticSessionEntity.getRequestId());
                }
                String tagsJson = AnalyticSessionDao_Impl.this.__mapConverter.mapStringStringToString(analyticSessionEntity.getTags());
                if (tagsJson == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, tagsJson);
                }
                String metadataJson = AnalyticSessionDao_Impl.this.__mapConverter.mapStringStringToString(analyticSessionEntity.getMetadata());
                if (metadataJson == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, metadataJson);
                }
                if (analyticSessionEntity.getStartTime() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, analyticSessionEntity.getStartTime());
                }
                if (analyticSessionEntity.getStopTime() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, analyticSessionEntity.getStopTime());
                }
                supportSQLiteStatement.bindLong(9, analyticSessionEntity.getHasStoppedVisitOnServer() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, analyticSessionEntity.getHasUpdatedTagsOnServer() ? 1L : 0L);
                AnalyticSessionEntity.ServerConnection connection = analyticSessionEntity.getConnection();
                if (connection != null) {
                    if (connection.getDataServerUrl() == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, connection.getDataServerUrl());
                    }
                    if (connection.getCentralServerUrl() == null) {
                        supportSQLiteStatement.bindNull(12);
                    } else {
                        supportSQLiteStatement.bindString(12, connection.getCentralServerUrl());
                    }
                } else {
                    supportSQLiteStatement.bindNull(11);
                    supportSQLiteStatement.bindNull(12);
                }
                AnalyticSessionEntity.DeviceInformation deviceInformation = analyticSessionEntity.getDeviceInformation();
                if (deviceInformation.getOperatingSystem() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, deviceInformation.getOperatingSystem());
                }
                if (deviceInformation.getOsVersion() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, deviceInformation.getOsVersion());
                }
                if (deviceInformation.getAppVersion() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, deviceInformation.getAppVersion());
                }
                if (deviceInformation.getDeviceModel() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, deviceInformation.getDeviceModel());
                }
                // Parameter 17 repeats the entity id for the WHERE clause. A null id binds NULL,
                // and since id = NULL is never true in SQL, such an update changes no row.
                if (analyticSessionEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, analyticSessionEntity.getId());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes the row with the bound id; the surrounding newlines and spaces in the
                // SQL text are ignored by SQLite.
                return "\n        DELETE FROM tt2_analytic_sessions WHERE id = ? \n    ";
            }
        };
    }

    @Override
    public Object insertOrReplace(final AnalyticSessionEntity entity, Continuation<? super Unit> $completion) {
        // Passing true runs the Callable as a write inside Room's transaction handling; inside it,
        // the insert happens between beginTransaction and endTransaction, and if insert throws,
        // setTransactionSuccessful is skipped so endTransaction rolls the write back before the
        // exception reaches the caller.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    AnalyticSessionDao_Impl.this.__insertionAdapterOfAnalyticSessionEntity.insert(entity);
                    AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the suspending caller receives on success; the
                    // Object return type carries the suspended result through $completion.
                    return Unit.INSTANCE;
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertOrReplace(final List<? extends AnalyticSessionEntity> entities, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    // All entities of the list are written in one transaction, so a failure on any
                    // of them rolls back the ones written earlier in the same call; an empty list
                    // writes nothing and the transaction still commits.
                    AnalyticSessionDao_Impl.this.__insertionAdapterOfAnalyticSessionEntity.insert(entities);
                    AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final AnalyticSessionEntity entity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    // handle runs the UPDATE for this entity; if no row has its id, nothing
                    // changes and no row is created, unlike insertOrReplace.
                    AnalyticSessionDao_Impl.this.__updateAdapterOfAnalyticSessionEntity.handle(entity);
                    AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final List<? extends AnalyticSessionEntity> entity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    // handleMultiple updates each entity of the list in turn within one
                    // transaction, so either all matching rows are updated or, on an exception,
                    // none are.
                    AnalyticSessionDao_Impl.this.__updateAdapterOfAnalyticSessionEntity.handleMultiple(entity);
                    AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final String id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction begins.
                // Release happens in the outer finally, after endTransaction in the inner one, so
                // the statement is returned even when the delete throws.
                SupportSQLiteStatement statement = AnalyticSessionDao_Impl.this.__preparedStmtOfDelete.acquire();
                String sessionId = id;
                // A null id binds NULL, which matches no row, so the call then deletes nothing.
                if (sessionId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sessionId);
                }
                try {
                    AnalyticSessionDao_Impl.this.__db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows removed, which is
                        // discarded here; deleting a missing id is not an error.
                        statement.executeUpdateDelete();
                        AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        AnalyticSessionDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    AnalyticSessionDao_Impl.this.__preparedStmtOfDelete.release(statement);
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllAnalyticSessionEntities(Continuation<? super List<AnalyticSessionEntity>> $completion) {
        // The query object is acquired on the calling thread, before the Callable runs, and is
        // released in the finally after its cursor is closed, so each call uses it exactly once.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM tt2_analytic_sessions\n    ", 0);
        // The cancellation signal lets cancelling the coroutine interrupt the query. Rows are read
        // inside a transaction that is marked successful only after every row has been mapped.
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<List<AnalyticSessionEntity>>() {
            @Override
            public List<AnalyticSessionEntity> call() throws Exception {
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(AnalyticSessionDao_Impl.this.__db, statement, false, null);
                    try {
                        // Column positions are looked up by name once per query;
                        // getColumnIndexOrThrow throws if any of the sixteen names is missing, so
                        // a schema mismatch fails before any row is read.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int visitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visit_id");
                        int analyticsStoreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_store_id");
                        int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_data");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int stopTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stop_time");
                        int hasStoppedVisitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_stop_visit_on_server");
                        int hasUpdatedTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_updated_tags_on_server");
                        int dataServerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataServerUrl");
                        int centralServerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "centralServerUrl");
                        int operatingSystemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingSystem");
                        int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osVersion");
                        int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
                        int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
                        // The list is sized to the row count up front; an empty table yields an
                        // empty list, not null.
                        List<AnalyticSessionEntity> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                            // The boxed Long keeps a NULL visit_id distinct from 0, matching the
                            // nullable binding used on write.
                            Long visitId = cursor.isNull(visitIdIndex) ? null : Long.valueOf(cursor.getLong(visitIdIndex));
                            long analyticsStoreId = cursor.getLong(analyticsStoreIdIndex);
                            String requestId = cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex);
                            String tagsJson = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                            // The tags text, or null when the column is NULL, is passed straight
                            // to the converter, so the map the entity receives is whatever
                            // stingToMapStringString returns for that input.
                            Map<String, String> tags = AnalyticSessionDao_Impl.this.__mapConverter.stingToMapStringString(tagsJson);
                            String metadataJson = cursor.isNull(metadataIndex) ? null : cursor.getString(metadataIndex);
                            Map<String, String> metadata = AnalyticSessionDao_Impl.this.__mapConverter.stingToMapStringString(metadataJson);
                            String startTime = cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex);
                            String stopTime = cursor.isNull(stopTimeIndex) ? null : cursor.getString(stopTimeIndex);
                            boolean hasStoppedVisitOnServer = cursor.getInt(hasStoppedVisitIndex) != 0;
                            boolean hasUpdatedTagsOnServer = cursor.getInt(hasUpdatedTagsIndex) != 0;
                            // A connection is built when at least one URL column is non-NULL. For
                            // example dataServerUrl "a" with centralServerUrl NULL gives a
                            // connection holding "a" and null, while two NULL columns give no
                            // connection.
                            AnalyticSessionEntity.ServerConnection serverConnection = (cursor.isNull(dataServerUrlIndex) && cursor.isNull(centralServerUrlIndex)) ? null : new AnalyticSessionEntity.ServerConnection(cursor.isNull(dataServerUrlIndex) ? null : cursor.getString(dataServerUrlIndex), cursor.isNull(centralServerUrlIndex) ? null : cursor.getString(centralServerUrlIndex));
                            // The twelve constructor arguments follow the entity's constructor
                            // order; the last one is a DeviceInformation built from columns 13 to
                            // 16, each null when its column is NULL.
                            result.add(new AnalyticSessionEntity(id, visitId, analyticsStoreId, requestId, tags, metadata, startTime, stopTime, hasStoppedVisitOnServer, hasUpdatedTagsOnServer, serverConnection, new AnalyticSessionEntity.DeviceInformation(cursor.isNull(operatingSystemIndex) ? null : cursor.getString(operatingSystemIndex), cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex), cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex), cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex))));
                        }
                        // Marking success before returning lets endTransaction in the outer
                        // finally commit; the inner finally has already closed the cursor and
                        // released the query by then.
                        AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAnalyticSessionEntity(String analyticSessionId, Continuation<? super AnalyticSessionEntity> $completion) {
        // LIMIT 1 means at most one row is read even if several share the id. The id is bound
        // before the Callable is scheduled, and a null id binds NULL, which matches no row.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT * FROM tt2_analytic_sessions\n        WHERE id = ?\n        LIMIT 1\n    ", 1);
        if (analyticSessionId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, analyticSessionId);
        }
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<AnalyticSessionEntity>() {
            @Override
            public AnalyticSessionEntity call() throws Exception {
                // Declared outside the branches so the method has a single return after
                // setTransactionSuccessful for both the found and not-found cases.
                AnalyticSessionEntity analyticSessionEntity;
                String metadataJson;
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(AnalyticSessionDao_Impl.this.__db, statement, false, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int visitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visit_id");
                        int analyticsStoreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_store_id");
                        int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_data");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int stopTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stop_time");
                        int hasStoppedVisitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_stop_visit_on_server");
                        int hasUpdatedTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_updated_tags_on_server");
                        int dataServerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataServerUrl");
                        int centralServerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "centralServerUrl");
                        int operatingSystemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingSystem");
                        int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osVersion");
                        int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
                        int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
                        // When moveToFirst finds no row the method returns null, so callers must
                        // handle a missing session.
                        if (cursor.moveToFirst()) {
                            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                            Long visitId = cursor.isNull(visitIdIndex) ? null : Long.valueOf(cursor.getLong(visitIdIndex));
                            long analyticsStoreId = cursor.getLong(analyticsStoreIdIndex);
                            String requestId = cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex);
                            String tagsJson = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                            Map<String, String> tags = AnalyticSessionDao_Impl.this.__mapConverter.stingToMapStringString(tagsJson);
                            // Same NULL handling as tags: a NULL meta_data column passes null to
                            // the converter.
                            if (cursor.isNull(metadataIndex)) {
                                metadataJson = null;
                            } else {
                                metadataJson = cursor.getString(metadataIndex);
                            }
                            Map<String, String> metadata = AnalyticSessionDao_Impl.this.__mapConverter.stingToMapStringString(metadataJson);
                            String startTime = cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex);
                            String stopTime = cursor.isNull(stopTimeIndex) ? null : cursor.getString(stopTimeIndex);
                            boolean hasStoppedVisitOnServer = cursor.getInt(hasStoppedVisitIndex) != 0;
                            boolean hasUpdatedTagsOnServer = cursor.getInt(hasUpdatedTagsIndex) != 0;
                            // Same rule as in the list read: the connection is omitted only when
                            // both URL columns are NULL.
                            AnalyticSessionEntity.ServerConnection serverConnection = (cursor.isNull(dataServerUrlIndex) && cursor.isNull(centralServerUrlIndex)) ? null : new AnalyticSessionEntity.ServerConnection(cursor.isNull(dataServerUrlIndex) ? null : cursor.getString(dataServerUrlIndex), cursor.isNull(centralServerUrlIndex) ? null : cursor.getString(centralServerUrlIndex));
                            analyticSessionEntity = new AnalyticSessionEntity(id, visitId, analyticsStoreId, requestId, tags, metadata, startTime, stopTime, hasStoppedVisitOnServer, hasUpdatedTagsOnServer, serverConnection, new AnalyticSessionEntity.DeviceInformation(cursor.isNull(operatingSystemIndex) ? null : cursor.getString(operatingSystemIndex), cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex), cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex), cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex)));
                        } else {
                            analyticSessionEntity = null;
                        }
                        AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                        return analyticSessionEntity;
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAnalyticSessionWithData(Continuation<? super List<AnalyticSessionWithData>> $completion) {
        // Reads every session row; child rows are fetched separately by the helpers, not joined
        // into this query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tt2_analytic_sessions", 0);
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<List<AnalyticSessionWithData>>() {
            @Override
            public List<AnalyticSessionWithData> call() throws Exception {
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    // This call passes true where the single-table reads pass false; the cursor it
                    // returns is traversed twice, once to collect ids and once to build the
                    // results.
                    Cursor cursor = DBUtil.query(AnalyticSessionDao_Impl.this.__db, statement, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int visitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visit_id");
                        int analyticsStoreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_store_id");
                        int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_id");
                        int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                        int metadataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta_data");
                        int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                        int stopTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stop_time");
                        int hasStoppedVisitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_stop_visit_on_server");
                        int hasUpdatedTagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "has_updated_tags_on_server");
                        int dataServerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataServerUrl");
                        int centralServerUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "centralServerUrl");
                        int operatingSystemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operatingSystem");
                        int osVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "osVersion");
                        int appVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
                        int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
                        // Eight maps keyed by session id, one per child table. Each value starts
                        // as an empty list that the matching fetch helper fills in place, and
                        // ArrayMap keeps each id once, so repeated ids share one list.
                        ArrayMap<String, ArrayList<RecordedPositionEntity>> positionsBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<RecordedMLPositionEntity>> mlPositionsBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<RecordedGeoPositionEntity>> geoPositionsBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<AnalyticsSyncEventEntity>> syncEventsBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ScanEventEntity>> scanEventsBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ZoneSummaryEntity>> zoneSummariesBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<VisitScoreEntity>> visitScoresBySession = new ArrayMap<>();
                        ArrayMap<String, ArrayList<TriggerEventJsonEntity>> triggerEventsBySession = new ArrayMap<>();
                        // First pass: collect session ids so the related rows can be loaded in bulk
                        while (cursor.moveToNext()) {
                            // Every map receives the same key from this row; a row whose id is
                            // NULL adds no key to any map and later gets fresh empty lists.
                            String positionsKey;
                            if (cursor.isNull(idIndex)) {
                                positionsKey = null;
                            } else {
                                positionsKey = cursor.getString(idIndex);
                            }
                            // containsKey keeps an existing list instead of replacing it when the
                            // id appears again.
                            if (positionsKey != null && !positionsBySession.containsKey(positionsKey)) {
                                positionsBySession.put(positionsKey, new ArrayList<>());
                            }
                            String mlPositionsKey;
                            if (cursor.isNull(idIndex)) {
                                mlPositionsKey = null;
                            } else {
                                mlPositionsKey = cursor.getString(idIndex);
                            }
                            if (mlPositionsKey != null && !mlPositionsBySession.containsKey(mlPositionsKey)) {
                                mlPositionsBySession.put(mlPositionsKey, new ArrayList<>());
                            }
                            String geoPositionsKey;
                            if (cursor.isNull(idIndex)) {
                                geoPositionsKey = null;
                            } else {
                                geoPositionsKey = cursor.getString(idIndex);
                            }
                            if (geoPositionsKey != null && !geoPositionsBySession.containsKey(geoPositionsKey)) {
                                geoPositionsBySession.put(geoPositionsKey, new ArrayList<>());
                            }
                            String syncEventsKey;
                            if (cursor.isNull(idIndex)) {
                                syncEventsKey = null;
                            } else {
                                syncEventsKey = cursor.getString(idIndex);
                            }
                            if (syncEventsKey != null && !syncEventsBySession.containsKey(syncEventsKey)) {
                                syncEventsBySession.put(syncEventsKey, new ArrayList<>());
                            }
                            String scanEventsKey;
                            if (cursor.isNull(idIndex)) {
                                scanEventsKey = null;
                            } else {
                                scanEventsKey = cursor.getString(idIndex);
                            }
                            if (scanEventsKey != null && !scanEventsBySession.containsKey(scanEventsKey)) {
                                scanEventsBySession.put(scanEventsKey, new ArrayList<>());
                            }
                            String zoneSummariesKey;
                            if (cursor.isNull(idIndex)) {
                                zoneSummariesKey = null;
                            } else {
                                zoneSummariesKey = cursor.getString(idIndex);
                            }
                            if (zoneSummariesKey != null && !zoneSummariesBySession.containsKey(zoneSummariesKey)) {
                                zoneSummariesBySession.put(zoneSummariesKey, new ArrayList<>());
                            }
                            String visitScoresKey;
                            if (cursor.isNull(idIndex)) {
                                visitScoresKey = null;
                            } else {
                                visitScoresKey = cursor.getString(idIndex);
                            }
                            if (visitScoresKey != null && !visitScoresBySession.containsKey(visitScoresKey)) {
                                visitScoresBySession.put(visitScoresKey, new ArrayList<>());
                            }
                            String triggerEventsKey;
                            if (cursor.isNull(idIndex)) {
                                triggerEventsKey = null;
                            } else {
                                triggerEventsKey = cursor.getString(idIndex);
                            }
                            if (triggerEventsKey != null && !triggerEventsBySession.containsKey(triggerEventsKey)) {
                                triggerEventsBySession.put(triggerEventsKey, new ArrayList<>());
                            }
                        }
                        // Rewinds to the position before the first row; without this the second
                        // moveToNext loop would start past the end and return an empty result.
                        cursor.moveToPosition(-1);
                        // Each helper runs one query per batch against its child table and appends
                        // rows into the lists of its map. They run inside the same open
                        // transaction as the session read, and they must finish before the second
                        // pass so the lists are complete when attached.
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2RecordedPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedPositionEntity(positionsBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2RecordedMlPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedMLPositionEntity(mlPositionsBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2RecordedGeoPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedGeoPositionEntity(geoPositionsBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2AnalyticsSyncEventsAsseDaltariaTt2InternalCoreDatabaseModelSynceventsAnalyticsSyncEventEntity(syncEventsBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2ScanEventsAsseDaltariaTt2InternalCoreDatabaseModelScaneventsScanEventEntity(scanEventsBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2ZoneSummaryAsseDaltariaTt2InternalCoreDatabaseModelZonesZoneSummaryEntity(zoneSummariesBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2VisitScoresAsseDaltariaTt2InternalCoreDatabaseModelVisitscoresVisitScoreEntity(visitScoresBySession);
                        AnalyticSessionDao_Impl.this.__fetchRelationshiptt2JsonTriggerEventsAsseDaltariaTt2InternalCoreDatabaseModelTriggereventsTriggerEventJsonEntity(triggerEventsBySession);
                        // Second pass: rebuilds each session entity with the same column rules as
                        // getAllAnalyticSessionEntities, then attaches its eight lists.
                        List<AnalyticSessionWithData> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                            Long visitId = cursor.isNull(visitIdIndex) ? null : Long.valueOf(cursor.getLong(visitIdIndex));
                            long analyticsStoreId = cursor.getLong(analyticsStoreIdIndex);
                            String requestId = cursor.isNull(requestIdIndex) ? null : cursor.getString(requestIdIndex);
                            Map<String, String> tags = AnalyticSessionDao_Impl.this.__mapConverter.stingToMapStringString(cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex));
                            Map<String, String> metadata = AnalyticSessionDao_Impl.this.__mapConverter.stingToMapStringString(cursor.isNull(metadataIndex) ? null : cursor.getString(metadataIndex));
                            String startTime = cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex);
                            String stopTime = cursor.isNull(stopTimeIndex) ? null : cursor.getString(stopTimeIndex);
                            boolean hasStoppedVisitOnServer = cursor.getInt(hasStoppedVisitIndex) != 0;
                            boolean hasUpdatedTagsOnServer = cursor.getInt(hasUpdatedTagsIndex) != 0;
                            AnalyticSessionEntity.ServerConnection serverConnection = (cursor.isNull(dataServerUrlIndex) && cursor.isNull(centralServerUrlIndex)) ? null : new AnalyticSessionEntity.ServerConnection(cursor.isNull(dataServerUrlIndex) ? null : cursor.getString(dataServerUrlIndex), cursor.isNull(centralServerUrlIndex) ? null : cursor.getString(centralServerUrlIndex));
                            AnalyticSessionEntity analyticSessionEntity = new AnalyticSessionEntity(id, visitId, analyticsStoreId, requestId, tags, metadata, startTime, stopTime, hasStoppedVisitOnServer, hasUpdatedTagsOnServer, serverConnection, new AnalyticSessionEntity.DeviceInformation(cursor.isNull(operatingSystemIndex) ? null : cursor.getString(operatingSystemIndex), cursor.isNull(osVersionIndex) ? null : cursor.getString(osVersionIndex), cursor.isNull(appVersionIndex) ? null : cursor.getString(appVersionIndex), cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex)));
                            String positionsKey;
                            if (cursor.isNull(idIndex)) {
                                positionsKey = null;
                            } else {
                                positionsKey = cursor.getString(idIndex);
                            }
                            // A non-null id takes the list the helper filled, which stays empty if
                            // no child row matched; a NULL id gets a new empty list, so no session
                            // receives null for a relation.
                            ArrayList<RecordedPositionEntity> positions = positionsKey != null ? positionsBySession.get(positionsKey) : new ArrayList<>();
                            String mlPositionsKey;
                            if (cursor.isNull(idIndex)) {
                                mlPositionsKey = null;
                            } else {
                                mlPositionsKey = cursor.getString(idIndex);
                            }
                            ArrayList<RecordedMLPositionEntity> mlPositions = mlPositionsKey != null ? mlPositionsBySession.get(mlPositionsKey) : new ArrayList<>();
                            String geoPositionsKey;
                            if (cursor.isNull(idIndex)) {
                                geoPositionsKey = null;
                            } else {
                                geoPositionsKey = cursor.getString(idIndex);
                            }
                            ArrayList<RecordedGeoPositionEntity> geoPositions = geoPositionsKey != null ? geoPositionsBySession.get(geoPositionsKey) : new ArrayList<>();
                            String syncEventsKey;
                            if (cursor.isNull(idIndex)) {
                                syncEventsKey = null;
                            } else {
                                syncEventsKey = cursor.getString(idIndex);
                            }
                            ArrayList<AnalyticsSyncEventEntity> syncEvents = syncEventsKey != null ? syncEventsBySession.get(syncEventsKey) : new ArrayList<>();
                            String scanEventsKey;
                            if (cursor.isNull(idIndex)) {
                                scanEventsKey = null;
                            } else {
                                scanEventsKey = cursor.getString(idIndex);
                            }
                            ArrayList<ScanEventEntity> scanEvents = scanEventsKey != null ? scanEventsBySession.get(scanEventsKey) : new ArrayList<>();
                            String zoneSummariesKey;
                            if (cursor.isNull(idIndex)) {
                                zoneSummariesKey = null;
                            } else {
                                zoneSummariesKey = cursor.getString(idIndex);
                            }
                            ArrayList<ZoneSummaryEntity> zoneSummaries = zoneSummariesKey != null ? zoneSummariesBySession.get(zoneSummariesKey) : new ArrayList<>();
                            String visitScoresKey;
                            if (cursor.isNull(idIndex)) {
                                visitScoresKey = null;
                            } else {
                                visitScoresKey = cursor.getString(idIndex);
                            }
                            ArrayList<VisitScoreEntity> visitScores = visitScoresKey != null ? visitScoresBySession.get(visitScoresKey) : new ArrayList<>();
                            String triggerEventsKey;
                            if (cursor.isNull(idIndex)) {
                                triggerEventsKey = null;
                            } else {
                                triggerEventsKey = cursor.getString(idIndex);
                            }
                            // The last list is looked up inline; the nine arguments follow the
                            // order of AnalyticSessionWithData's constructor, the session first
                            // and the eight relation lists after.
                            result.add(new AnalyticSessionWithData(analyticSessionEntity, positions, mlPositions, geoPositions, syncEvents, scanEvents, zoneSummaries, visitScores, triggerEventsKey != null ? triggerEventsBySession.get(triggerEventsKey) : new ArrayList<>()));
                        }
                        // Success is marked only after all sessions and their relations are built,
                        // so an exception in any helper or conversion rolls the read transaction
                        // back.
                        AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final List<String> ids, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Builds the statement text per call because the number of placeholders depends on
                // the list; for three ids the clause becomes id in (?,?,?).
                StringBuilder newStringBuilder = StringUtil.newStringBuilder();
                newStringBuilder.append("\n");
                newStringBuilder.append("        DELETE FROM tt2_analytic_sessions WHERE id in (");
                StringUtil.appendPlaceholders(newStringBuilder, ids.size());
                newStringBuilder.append(") ");
                newStringBuilder.append("\n");
                newStringBuilder.append("    ");
                // The statement is compiled and fully bound before the transaction starts; only
                // executeUpdateDelete runs inside it.
                SupportSQLiteStatement compileStatement = AnalyticSessionDao_Impl.this.__db.compileStatement(newStringBuilder.toString());
                // SQLite parameters are numbered from 1, so the first id binds to 1 and the n-th
                // id to n, in list order.
                int index = 1;
                for (String id : ids) {
                    // A null element binds NULL, which matches no row; the other ids in the list
                    // are still deleted.
                    if (id == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindString(index, id);
                    }
                    index++;
                }
                AnalyticSessionDao_Impl.this.__db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    AnalyticSessionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AnalyticSessionDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list: the three converters this class uses are created as its own fields,
     * so none has to be supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Appends every row of tt2_recorded_positions whose analytic_session_id is a key of _map to
     * that key's list; keys with no rows keep their empty lists. An empty map returns at once
     * without running a query.
     */
    private void __fetchRelationshiptt2RecordedPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedPositionEntity(final ArrayMap<String, ArrayList<RecordedPositionEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            // Splits the map into smaller maps and runs this same method on each, so each query
            // binds a bounded number of ids; the method returns right after, running no query for
            // the full map.
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2RecordedPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedPositionEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`floor_id`,`x_coordinate`,`y_coordinate`,`timestamp`,`request_id` FROM `tt2_recorded_positions` WHERE `analytic_session_id` IN (");
        // One placeholder per key: with keys "a" and "b" the query ends IN (?,?) and size is 2.
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        // The query is created with exactly size arguments so the bound indices 1 to size line up
        // with the placeholders.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            // Keys are bound in the key set's iteration order; the order does not matter for IN,
            // only that each placeholder gets one key.
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        // No cancellation signal is passed, and the query runs within whatever transaction the
        // caller opened.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // getColumnIndex returns -1 when the column is absent; then the method returns with
            // the lists unchanged, and the finally still closes the cursor.
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                // Rows with a NULL session id, or an id not in the map, are skipped rather than
                // added anywhere.
                if (sessionId != null) {
                    ArrayList<RecordedPositionEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // Columns are read by position and so depend on the SELECT order above: 0
                        // id, 1 analytic_session_id, 2 floor_id, 3 x_coordinate, 4 y_coordinate, 5
                        // timestamp, 6 request_id. Reordering the SELECT list requires reordering
                        // these reads.
                        entities.add(new RecordedPositionEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getFloat(3), cursor.getFloat(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure as the recorded-positions helper, applied to tt2_recorded_ml_positions and
     * RecordedMLPositionEntity lists.
     */
    private void __fetchRelationshiptt2RecordedMlPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedMLPositionEntity(final ArrayMap<String, ArrayList<RecordedMLPositionEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2RecordedMlPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedMLPositionEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // Uses the same seven-column layout as the recorded-positions query, so the positional
        // reads below match those in that helper.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`floor_id`,`x_coordinate`,`y_coordinate`,`timestamp`,`request_id` FROM `tt2_recorded_ml_positions` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<RecordedMLPositionEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // Positions 3 and 4 are the x and y coordinates read as floats; string
                        // columns become null when NULL.
                        entities.add(new RecordedMLPositionEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getFloat(3), cursor.getFloat(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure for tt2_recorded_geo_positions, filling RecordedGeoPositionEntity lists.
     */
    private void __fetchRelationshiptt2RecordedGeoPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedGeoPositionEntity(final ArrayMap<String, ArrayList<RecordedGeoPositionEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2RecordedGeoPositionsAsseDaltariaTt2InternalCoreDatabaseModelPositionsRecordedGeoPositionEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // Eight columns here: the coordinates and air pressure are read as doubles, not floats as
        // in the other position tables.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`tag`,`air_pressure`,`longitude`,`latitude`,`timestamp`,`request_id` FROM `tt2_recorded_geo_positions` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<RecordedGeoPositionEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // Position 3 is air_pressure, 4 longitude and 5 latitude, all doubles; 6
                        // is timestamp and 7 request_id, each null when NULL.
                        entities.add(new RecordedGeoPositionEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getDouble(3), cursor.getDouble(4), cursor.getDouble(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure for tt2_analytics_sync_events, filling AnalyticsSyncEventEntity lists with
     * twenty columns per row.
     */
    private void __fetchRelationshiptt2AnalyticsSyncEventsAsseDaltariaTt2InternalCoreDatabaseModelSynceventsAnalyticsSyncEventEntity(final ArrayMap<String, ArrayList<AnalyticsSyncEventEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2AnalyticsSyncEventsAsseDaltariaTt2InternalCoreDatabaseModelSynceventsAnalyticsSyncEventEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // The twenty selected columns map to the constructor arguments in this exact order; the
        // positional reads below rely on it.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`did_sync`,`error_angle_in_degrees`,`identifier`,`is_floor_swap`,`is_right_aisle`,`rescue_mode_count_since_last_sync`,`rtls_options_id`,`step_distance_since_last_sync_in_meters`,`sync_position_x`,`sync_position_y`,`sync_position_offset_x`,`sync_position_offset_y`,`tags`,`timestamp`,`user_position_x`,`user_position_y`,`user_to_sync_position_distance`,`request_id` FROM `tt2_analytics_sync_events` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<AnalyticsSyncEventEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // Positions 2, 5 and 6 (did_sync, is_floor_swap, is_right_aisle) become
                        // booleans via nonzero check, 7 is an int count, 8 a long, 9 to 13 and 16
                        // to 18 floats, and 14 the tags text decoded by MapConverter.
                        entities.add(new AnalyticsSyncEventEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.getInt(2) != 0, cursor.getFloat(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.getInt(5) != 0, cursor.getInt(6) != 0, cursor.getInt(7), cursor.getLong(8), cursor.getFloat(9), cursor.getFloat(10), cursor.getFloat(11), cursor.getFloat(12), cursor.getFloat(13), this.__mapConverter.stingToMapStringString(cursor.isNull(14) ? null : cursor.getString(14)), cursor.isNull(15) ? null : cursor.getString(15), cursor.getFloat(16), cursor.getFloat(17), cursor.getFloat(18), cursor.isNull(19) ? null : cursor.getString(19)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure for tt2_scan_events, filling ScanEventEntity lists.
     */
    private void __fetchRelationshiptt2ScanEventsAsseDaltariaTt2InternalCoreDatabaseModelScaneventsScanEventEntity(final ArrayMap<String, ArrayList<ScanEventEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2ScanEventsAsseDaltariaTt2InternalCoreDatabaseModelScaneventsScanEventEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // Nineteen columns; the reads below depend on this order, with zone_ids last at position
        // 18.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`request_id`,`barcode`,`rtls_options_id`,`shelf_id`,`shelf_tier_id`,`shelf_tier_position`,`shelf_section_id`,`section_position`,`shelf_position_from_left_to_right`,`x`,`y`,`timestamp`,`type`,`user_position_x`,`user_position_y`,`user_position_type`,`zone_ids` FROM `tt2_scan_events` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<ScanEventEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // Unlike the other helpers, every optional numeric column here is boxed,
                        // so a NULL shelf, tier, section position or coordinate reaches the entity
                        // as null instead of 0.
                        long id = cursor.getLong(0);
                        String analyticSessionId = cursor.isNull(1) ? null : cursor.getString(1);
                        String requestId = cursor.isNull(2) ? null : cursor.getString(2);
                        String barcode = cursor.isNull(3) ? null : cursor.getString(3);
                        Long rtlsOptionsId = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        Long shelfId = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                        Long shelfTierId = cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6));
                        Integer shelfTierPosition = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                        String shelfSectionId = cursor.isNull(8) ? null : cursor.getString(8);
                        Integer sectionPosition = cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9));
                        Integer shelfPositionFromLeftToRight = cursor.isNull(10) ? null : Integer.valueOf(cursor.getInt(10));
                        Float x = cursor.isNull(11) ? null : Float.valueOf(cursor.getFloat(11));
                        Float y = cursor.isNull(12) ? null : Float.valueOf(cursor.getFloat(12));
                        String timestamp = cursor.isNull(13) ? null : cursor.getString(13);
                        String type = cursor.isNull(14) ? null : cursor.getString(14);
                        // The user position is read as doubles while x and y above are floats,
                        // matching the constructor's parameter types.
                        Double userPositionX = cursor.isNull(15) ? null : Double.valueOf(cursor.getDouble(15));
                        Double userPositionY = cursor.isNull(16) ? null : Double.valueOf(cursor.getDouble(16));
                        String userPositionType = cursor.isNull(17) ? null : cursor.getString(17);
                        // Position 18 holds the zone ids as text, turned into a list by
                        // StringListConverter; a NULL column passes null to the converter.
                        entities.add(new ScanEventEntity(id, analyticSessionId, requestId, barcode, rtlsOptionsId, shelfId, shelfTierId, shelfTierPosition, shelfSectionId, sectionPosition, shelfPositionFromLeftToRight, x, y, timestamp, type, userPositionX, userPositionY, userPositionType, this.__stringListConverter.stingToList(cursor.isNull(18) ? null : cursor.getString(18))));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure for tt2_zone_summary, filling ZoneSummaryEntity lists.
     */
    private void __fetchRelationshiptt2ZoneSummaryAsseDaltariaTt2InternalCoreDatabaseModelZonesZoneSummaryEntity(final ArrayMap<String, ArrayList<ZoneSummaryEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2ZoneSummaryAsseDaltariaTt2InternalCoreDatabaseModelZonesZoneSummaryEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // Only four columns; zone_counts at position 3 carries the per-zone data as text.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`request_id`,`zone_counts` FROM `tt2_zone_summary` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<ZoneSummaryEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // The zone_counts text is decoded by ZoneSummaryConverter into the map the
                        // entity holds; a NULL column passes null to the converter.
                        entities.add(new ZoneSummaryEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), this.__zoneSummaryConverter.stringToMapStringZoneCountsDTO(cursor.isNull(3) ? null : cursor.getString(3))));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure for tt2_visit_scores, filling VisitScoreEntity lists.
     */
    private void __fetchRelationshiptt2VisitScoresAsseDaltariaTt2InternalCoreDatabaseModelVisitscoresVisitScoreEntity(final ArrayMap<String, ArrayList<VisitScoreEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2VisitScoresAsseDaltariaTt2InternalCoreDatabaseModelVisitscoresVisitScoreEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // Seven columns, with score and is_accepted at positions 3 and 4 and system_timestamp
        // last.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`request_id`,`score`,`is_accepted`,`timestamp`,`system_timestamp` FROM `tt2_visit_scores` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<VisitScoreEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // score is read as an int, is_accepted as nonzero-is-true, timestamp as
                        // nullable text and system_timestamp as a primitive long.
                        entities.add(new VisitScoreEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getInt(3), cursor.getInt(4) != 0, cursor.isNull(5) ? null : cursor.getString(5), cursor.getLong(6)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same procedure for tt2_json_trigger_events, filling TriggerEventJsonEntity lists.
     */
    private void __fetchRelationshiptt2JsonTriggerEventsAsseDaltariaTt2InternalCoreDatabaseModelTriggereventsTriggerEventJsonEntity(final ArrayMap<String, ArrayList<TriggerEventJsonEntity>> _map) {
        Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Split large key sets so the query stays within SQLite's bound-parameter limit
        if (_map.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> {
                __fetchRelationshiptt2JsonTriggerEventsAsseDaltariaTt2InternalCoreDatabaseModelTriggereventsTriggerEventJsonEntity(map);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // Five columns; event_json at position 4 is kept as raw text and not decoded here.
        newStringBuilder.append("SELECT `id`,`analytic_session_id`,`request_id`,`floor_id`,`event_json` FROM `tt2_json_trigger_events` WHERE `analytic_session_id` IN (");
        int size = __mapKeySet == null ? 1 : __mapKeySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size);
        if (__mapKeySet == null) {
            statement.bindNull(1);
        } else {
            int index = 1;
            for (String key : __mapKeySet) {
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindString(index, key);
                }
                index++;
            }
        }
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "analytic_session_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String sessionId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                if (sessionId != null) {
                    ArrayList<TriggerEventJsonEntity> entities = _map.get(sessionId);
                    if (entities != null) {
                        // Apart from the long id, every column is read as a nullable string,
                        // including floor_id and the event JSON, which are passed through
                        // unchanged.
                        entities.add(new TriggerEventJsonEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4)));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }
}
