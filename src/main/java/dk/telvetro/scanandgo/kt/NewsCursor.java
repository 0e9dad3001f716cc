/*
 * Writes News objects into the ObjectBox store through a native cursor, splitting each object's
 * fields over three collect calls that together form one record. The property ids it sends are
 * copied from the News_ metadata when the class loads. getId reads the key through the same id
 * getter that News_ exposes. News_ hands out the nested Factory, which the store uses to build a
 * cursor bound to a transaction.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class NewsCursor extends Cursor<News> {
    /**
     * This is the getter instance News_ returns from getIdGetter, so both paths read the key from
     * getPk.
     */
    private final static News_.NewsIdGetter ID_GETTER = News_.__ID_GETTER;


    /**
     * Ids are read from News_ and do not follow field order: uid is 12 while message is 3. Each
     * value below must therefore be paired with its own id.
     */
    private final static int __ID_uid = News_.uid.id;
    private final static int __ID_message = News_.message.id;
    private final static int __ID_title = News_.title.id;
    private final static int __ID_header = News_.header.id;
    private final static int __ID_read = News_.read.id;
    private final static int __ID_ctaButtonTitle = News_.ctaButtonTitle.id;
    private final static int __ID_ctaLink = News_.ctaLink.id;
    private final static int __ID_isFullscreen = News_.isFullscreen.id;
    private final static int __ID_createdAt = News_.createdAt.id;
    private final static int __ID_updatedAt = News_.updatedAt.id;
    private final static int __ID_publishFrom = News_.publishFrom.id;
    private final static int __ID_publishTo = News_.publishTo.id;

    public NewsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, News_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(News entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(News entity) {
        String uid = entity.getUid();
        // A null field gets id 0, which marks its slot as unused, so the property is left out of
        // the record instead of being stored. The same pattern repeats for every nullable field
        // below.
        int __id1 = uid != null ? __ID_uid : 0;
        String message = entity.getMessage();
        int __id2 = message != null ? __ID_message : 0;
        String title = entity.getTitle();
        int __id3 = title != null ? __ID_title : 0;
        String header = entity.getHeader();
        int __id4 = header != null ? __ID_header : 0;

        // This first call, flagged PUT_FLAG_FIRST, opens the record and carries the four text
        // fields. The real key is passed only with the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, uid, __id2, message, __id3, title, __id4, header);

        String ctaButtonTitle = entity.getCtaButtonTitle();
        int __id7 = ctaButtonTitle != null ? __ID_ctaButtonTitle : 0;
        String ctaLink = entity.getCtaLink();
        int __id8 = ctaLink != null ? __ID_ctaLink : 0;
        Date createdAt = entity.getCreatedAt();
        int __id9 = createdAt != null ? __ID_createdAt : 0;
        Date updatedAt = entity.getUpdatedAt();
        int __id10 = updatedAt != null ? __ID_updatedAt : 0;
        Date publishFrom = entity.getPublishFrom();
        int __id11 = publishFrom != null ? __ID_publishFrom : 0;
        Boolean read = entity.getRead();
        int __id5 = read != null ? __ID_read : 0;
        Boolean isFullscreen = entity.isFullscreen();
        int __id12 = isFullscreen != null ? __ID_isFullscreen : 0;

        // Dates go in as epoch milliseconds through getTime(), and Booleans as 1 or 0. Each value
        // is guarded by its id, so a null Date or Boolean is never dereferenced. For example, read
        // = TRUE sends __ID_read and 1, while read = null sends 0 and 0.
        collect313311(cursor, 0, 0,
                __id7, ctaButtonTitle, __id8, ctaLink, 0, null, 0, null,
                __id9, __id9 != 0 ? createdAt.getTime() : 0, __id10, __id10 != 0 ? updatedAt.getTime() : 0,
                __id11, __id11 != 0 ? publishFrom.getTime() : 0, __id5, __id5 != 0 ? (read ? 1 : 0) : 0,
                __id12, __id12 != 0 ? (isFullscreen ? 1 : 0) : 0,
                0, 0, 0, 0, 0, 0);

        Date publishTo = entity.getPublishTo();
        int __id6 = publishTo != null ? __ID_publishTo : 0;

        // The final call passes the current pk with PUT_FLAG_COMPLETE to close the record. It
        // returns the key the record was stored under, which is a newly assigned one when pk is 0.
        long insertId = collect004000(cursor, entity.getPk(), PUT_FLAG_COMPLETE,
                __id6, __id6 != 0 ? publishTo.getTime() : 0, 0, 0, 0, 0, 0, 0);

        // Writing the key back makes a later put of the same object update this record instead of
        // adding a new one.
        entity.setPk(insertId);
        return insertId;
    }

    /**
     * Stateless; each call builds a fresh cursor for the given transaction and native handle.
     */
    static final class Factory implements CursorFactory<News> {
        @Override
        public Cursor<News> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NewsCursor(tx, cursor, boxStore);
        }
    }
}
