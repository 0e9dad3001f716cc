/*
 * Constructs MapRepository with no dependencies; create returns one shared factory kept in a
 * holder class that is initialised on first access, while each get builds a new repository.
 */
package se.daltaria.lib_map.internal.data.repository;

import dagger.internal.Factory;

public final class MapRepository_Factory implements Factory<MapRepository> {
  @Override
  public MapRepository get() {
    return newInstance();
  }

  public static MapRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapRepository newInstance() {
    return new MapRepository();
  }

  private static final class InstanceHolder {
    static final MapRepository_Factory INSTANCE = new MapRepository_Factory();
  }
}
