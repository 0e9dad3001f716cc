/*
 * Builds a UserSettingsRepository from a TT2ProfileDao. get() takes the DAO from its provider and
 * passes it, with the stored module, to provideUserSettingsRepository, which calls the module and
 * rejects a null result.
 */
package se.daltaria.tt2.internal.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao;

public final class RepositoryModule_ProvideUserSettingsRepositoryFactory implements Factory<UserSettingsRepository> {
  private final RepositoryModule module;

  private final Provider<TT2ProfileDao> tt2ProfileDaoProvider;

  public RepositoryModule_ProvideUserSettingsRepositoryFactory(RepositoryModule module,
      Provider<TT2ProfileDao> tt2ProfileDaoProvider) {
    this.module = module;
    this.tt2ProfileDaoProvider = tt2ProfileDaoProvider;
  }

  @Override
  public UserSettingsRepository get() {
    // The DAO provider is queried on every call and nothing is cached, so each get() makes the
    // module build again.
    return provideUserSettingsRepository(module, tt2ProfileDaoProvider.get());
  }

  public static RepositoryModule_ProvideUserSettingsRepositoryFactory create(RepositoryModule module,
      Provider<TT2ProfileDao> tt2ProfileDaoProvider) {
    return new RepositoryModule_ProvideUserSettingsRepositoryFactory(module, tt2ProfileDaoProvider);
  }

  public static UserSettingsRepository provideUserSettingsRepository(RepositoryModule instance, TT2ProfileDao tt2ProfileDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSettingsRepository(tt2ProfileDao));
  }
}
