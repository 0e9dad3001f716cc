/*
 * Supplies the TT2CoreDatabase itself. It pulls an Android Context from its provider and passes it
 * to DatabaseModule's INSTANCE. The DAO factories depend on a provider of this same database type,
 * so this is the upstream step of their chain.
 */
package se.daltaria.tt2.internal.core.database.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.database.TT2CoreDatabase;

public final class DatabaseModule_ProvidesTT2CoreDatabaseFactory implements Factory<TT2CoreDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidesTT2CoreDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TT2CoreDatabase get() {
    // A Context is requested on every get(). Whether the database is built once or many times is
    // decided by the module and by how this factory is scoped.
    return providesTT2CoreDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvidesTT2CoreDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesTT2CoreDatabaseFactory(contextProvider);
  }

  public static TT2CoreDatabase providesTT2CoreDatabase(Context context) {
    // The module must not return null; a null database throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesTT2CoreDatabase(context));
  }
}
