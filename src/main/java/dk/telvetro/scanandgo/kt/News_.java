/*
 * Describes the News entity to ObjectBox: its names, numeric entity id, Java class, the stored
 * properties and which one is the key. Each static Property binds a field name and Java type to a
 * position and a property id, and NewsCursor reads those ids when it writes. The EntityInfo
 * methods return these static values unchanged. The cursor factory and id getter they return are
 * the ones NewsCursor relies on.
 */
package dk.telvetro.scanandgo.kt;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class News_ implements EntityInfo<News> {

  public final static String __DB_NAME = "News";

  /**
   * The literal 8 is repeated in getEntityId, and "News" in getEntityName and getDbName. They must
   * stay equal to these constants.
   */
  public final static int __ENTITY_ID = 8;

  public final static String __ENTITY_NAME = "News";

  public final static Class<News> __ENTITY_CLASS = News.class;

  public final static CursorFactory<News> __CURSOR_FACTORY = new NewsCursor.Factory();


  final static NewsIdGetter __ID_GETTER = new NewsIdGetter();

  /**
   * Must stay above the Property fields. Static fields initialize top to bottom, and each Property
   * receives __INSTANCE, so moving this line lower would hand them null.
   */
  public final static News_ __INSTANCE = new News_();

  /**
   * After the owner come the position, the property id, the Java type and the name; the true flag
   * marks pk as the key. Positions and ids differ: uid sits at position 1 but has id 12.
   */
  public final static Property<News> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

  public final static Property<News> uid = new Property<>(__INSTANCE, 1, 12, String.class, "uid");

  public final static Property<News> message = new Property<>(__INSTANCE, 2, 3, String.class, "message");

  public final static Property<News> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

  public final static Property<News> header = new Property<>(__INSTANCE, 4, 5, String.class, "header");

  public final static Property<News> read = new Property<>(__INSTANCE, 5, 7, Boolean.class, "read");

  public final static Property<News> ctaButtonTitle = new Property<>(__INSTANCE, 6, 13, String.class, "ctaButtonTitle");

  public final static Property<News> ctaLink = new Property<>(__INSTANCE, 7, 14, String.class, "ctaLink");

  public final static Property<News> isFullscreen = new Property<>(__INSTANCE, 8, 15, Boolean.class, "isFullscreen");

  public final static Property<News> createdAt = new Property<>(__INSTANCE, 9, 8, Date.class, "createdAt");

  public final static Property<News> updatedAt = new Property<>(__INSTANCE, 10, 9, Date.class, "updatedAt");

  public final static Property<News> publishFrom = new Property<>(__INSTANCE, 11, 10, Date.class, "publishFrom");

  public final static Property<News> publishTo = new Property<>(__INSTANCE, 12, 11, Date.class, "publishTo");

  /**
   * Lists every property in position order with pk first, and getAllProperties returns this array.
   * A new stored field needs an entry here as well as its own Property.
   */
  public final static Property<News>[] __ALL_PROPERTIES = new Property[]{
    pk,
    uid,
    message,
    title,
    header,
    read,
    ctaButtonTitle,
    ctaLink,
    isFullscreen,
    createdAt,
    updatedAt,
    publishFrom,
    publishTo
  };

  public final static Property<News> __ID_PROPERTY = pk;

    @Override
  public String getEntityName() {
      return "News";
  }

    @Override
  public Class<News> getEntityClass() {
      return __ENTITY_CLASS;
  }

    @Override
  public String getDbName() {
      return "News";
  }

    @Override
  public Property<News>[] getAllProperties() {
      return __ALL_PROPERTIES;
  }

    @Override
  public Property<News> getIdProperty() {
      return __ID_PROPERTY;
  }

    @Override
  public IdGetter<News> getIdGetter() {
      return __ID_GETTER;
  }

    @Override
  public CursorFactory<News> getCursorFactory() {
      return __CURSOR_FACTORY;
  }

  /**
   * Reads the key straight from getPk; NewsCursor.getId goes through this getter.
   */
  static final class NewsIdGetter implements IdGetter<News> {
        @Override
    public long getId(News object) {
          return object.getPk();
      }
  }

    @Override
  public int getEntityId() {
    return 8;
  }
}
