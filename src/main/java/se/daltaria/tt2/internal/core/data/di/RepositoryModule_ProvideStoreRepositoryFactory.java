/*
 * Assembles a StoreRepository from seven inputs: an Android Context, an ApiService, an
 * ApiKeyManager and four DAOs for store, RTLS options, scan location and position service
 * settings. The constructor and create only record the providers alongside the module. Each get()
 * resolves all seven and passes them to the static provideStoreRepository, which calls the module
 * method and throws NullPointerException if that returns null.
 */
package se.daltaria.tt2.internal.core.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.database.dao.PositionServiceSettingsDao;
import se.daltaria.tt2.internal.core.database.dao.RtlsOptionsDao;
import se.daltaria.tt2.internal.core.database.dao.ScanLocationDao;
import se.daltaria.tt2.internal.core.database.dao.StoreDao;
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager;
import se.daltaria.tt2.internal.core.network.clients.ApiService;

public final class RepositoryModule_ProvideStoreRepositoryFactory implements Factory<StoreRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiKeyManager> apiKeyManagerProvider;

  private final Provider<StoreDao> storeDaoProvider;

  private final Provider<RtlsOptionsDao> rtlsOptionsDaoProvider;

  private final Provider<ScanLocationDao> scanLocationDaoProvider;

  private final Provider<PositionServiceSettingsDao> positionServiceSettingsDaoProvider;

  /**
   * The parameter order here, in create and in provideStoreRepository must stay the same; each
   * provider has its own type argument, so a mismatch fails to compile rather than wiring the
   * wrong dependency.
   */
  public RepositoryModule_ProvideStoreRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider,
      Provider<StoreDao> storeDaoProvider,
      Provider<RtlsOptionsDao> rtlsOptionsDaoProvider,
      Provider<ScanLocationDao> scanLocationDaoProvider,
      Provider<PositionServiceSettingsDao> positionServiceSettingsDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apiKeyManagerProvider = apiKeyManagerProvider;
    this.storeDaoProvider = storeDaoProvider;
    this.rtlsOptionsDaoProvider = rtlsOptionsDaoProvider;
    this.scanLocationDaoProvider = scanLocationDaoProvider;
    this.positionServiceSettingsDaoProvider = positionServiceSettingsDaoProvider;
  }

  @Override
  public StoreRepository get() {
    // Arguments are evaluated left to right: Context first, then ApiService, ApiKeyManager and the
    // DAOs, ending with PositionServiceSettingsDao. All seven are fetched before the module runs,
    // so an exception from, say, the ScanLocationDao provider means the module method is never
    // called, even though five providers have already run.
    return provideStoreRepository(module, contextProvider.get(), apiServiceProvider.get(), apiKeyManagerProvider.get(), storeDaoProvider.get(), rtlsOptionsDaoProvider.get(), scanLocationDaoProvider.get(), positionServiceSettingsDaoProvider.get());
  }

  public static RepositoryModule_ProvideStoreRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ApiKeyManager> apiKeyManagerProvider,
      Provider<StoreDao> storeDaoProvider,
      Provider<RtlsOptionsDao> rtlsOptionsDaoProvider,
      Provider<ScanLocationDao> scanLocationDaoProvider,
      Provider<PositionServiceSettingsDao> positionServiceSettingsDaoProvider) {
    return new RepositoryModule_ProvideStoreRepositoryFactory(module, contextProvider, apiServiceProvider, apiKeyManagerProvider, storeDaoProvider, rtlsOptionsDaoProvider, scanLocationDaoProvider, positionServiceSettingsDaoProvider);
  }

  /**
   * The module receives the values in the same order they are passed in; because this method is
   * static, it can be called with chosen arguments and no factory object, and it keeps the null
   * check.
   */
  public static StoreRepository provideStoreRepository(RepositoryModule instance, Context context, ApiService apiService, ApiKeyManager apiKeyManager, StoreDao storeDao, RtlsOptionsDao rtlsOptionsDao, ScanLocationDao scanLocationDao, PositionServiceSettingsDao positionServiceSettingsDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoreRepository(context, apiService, apiKeyManager, storeDao, rtlsOptionsDao, scanLocationDao, positionServiceSettingsDao));
  }
}
