/*
 * Builds a StartVisitUseCase, the widest dependency set in this package: twelve collaborators.
 * They span the session DAO, the client, analytics, store and status repositories, the
 * position-service settings use case, TT2Preferences, the SessionFileManager, the three model
 * loaders (MLModelLoader, MCModelLoader, NLModelLoader) and an Android Context. The factory holds
 * one provider per dependency and nothing else. Each get() resolves all twelve in field order and
 * passes them to newInstance, which calls the constructor with the same ordering. create() and the
 * public constructor are interchangeable ways to assemble the factory from the twelve providers.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository;
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao;
import se.daltaria.tt2.internal.core.datastore.TT2Preferences;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase;
import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader;
import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader;
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader;
import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager;

public final class StartVisitUseCase_Factory implements Factory<StartVisitUseCase> {
  /**
   * The twelve provider fields below follow the constructor's parameter order. Keeping that order
   * across fields, constructor, create(), get() and newInstance makes it easy to check that the
   * positions line up.
   */
  private final Provider<AnalyticSessionDao> analyticSessionDaoProvider;

  private final Provider<ClientRepository> clientRepositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsUseCaseProvider;

  private final Provider<TT2Preferences> tt2PreferencesProvider;

  private final Provider<SessionFileManager> sessionFileManagerProvider;

  private final Provider<StatusRepository> statusRepositoryProvider;

  /**
   * The three model-loader providers are kept apart by type only: MLModelLoader in the
   * velocitymodel package, MCModelLoader in mcmodel, and NLModelLoader in nlmodel. Each must go to
   * its own constructor slot.
   */
  private final Provider<MLModelLoader> mlModelLoaderProvider;

  private final Provider<MCModelLoader> mcModelLoaderProvider;

  private final Provider<NLModelLoader> nlModelLoaderProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers. No dependency is resolved here, so building the factory does not
   * load models, read preferences or open the database.
   */
  public StartVisitUseCase_Factory(Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsUseCaseProvider,
      Provider<TT2Preferences> tt2PreferencesProvider,
      Provider<SessionFileManager> sessionFileManagerProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<MLModelLoader> mlModelLoaderProvider,
      Provider<MCModelLoader> mcModelLoaderProvider,
      Provider<NLModelLoader> nlModelLoaderProvider,
      Provider<Context> contextProvider) {
    this.analyticSessionDaoProvider = analyticSessionDaoProvider;
    this.clientRepositoryProvider = clientRepositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.getPositionServiceSettingsUseCaseProvider = getPositionServiceSettingsUseCaseProvider;
    this.tt2PreferencesProvider = tt2PreferencesProvider;
    this.sessionFileManagerProvider = sessionFileManagerProvider;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.mlModelLoaderProvider = mlModelLoaderProvider;
    this.mcModelLoaderProvider = mcModelLoaderProvider;
    this.nlModelLoaderProvider = nlModelLoaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StartVisitUseCase get() {
    // All twelve providers are resolved on every call, in argument order from the session DAO to
    // the Context. If any provider throws, no use case is produced. Because every parameter type
    // is distinct, a swapped argument would fail to compile rather than mis-wire a dependency.
    return newInstance(analyticSessionDaoProvider.get(), clientRepositoryProvider.get(), analyticsRepositoryProvider.get(), storeRepositoryProvider.get(), getPositionServiceSettingsUseCaseProvider.get(), tt2PreferencesProvider.get(), sessionFileManagerProvider.get(), statusRepositoryProvider.get(), mlModelLoaderProvider.get(), mcModelLoaderProvider.get(), nlModelLoaderProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point with the same twelve parameters as the constructor, in the same order. It
   * only forwards them to new StartVisitUseCase_Factory.
   */
  public static StartVisitUseCase_Factory create(Provider<AnalyticSessionDao> analyticSessionDaoProvider,
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsUseCaseProvider,
      Provider<TT2Preferences> tt2PreferencesProvider,
      Provider<SessionFileManager> sessionFileManagerProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<MLModelLoader> mlModelLoaderProvider,
      Provider<MCModelLoader> mcModelLoaderProvider,
      Provider<NLModelLoader> nlModelLoaderProvider,
      Provider<Context> contextProvider) {
    return new StartVisitUseCase_Factory(analyticSessionDaoProvider, clientRepositoryProvider, analyticsRepositoryProvider, storeRepositoryProvider, getPositionServiceSettingsUseCaseProvider, tt2PreferencesProvider, sessionFileManagerProvider, statusRepositoryProvider, mlModelLoaderProvider, mcModelLoaderProvider, nlModelLoaderProvider, contextProvider);
  }

  /**
   * Builds the use case directly from ready objects, bypassing the providers, for callers that
   * already hold all twelve dependencies. Adding a dependency to StartVisitUseCase means updating
   * this signature, the constructor call below, a new field, both factory entry points and get(),
   * each at the matching position.
   */
  public static StartVisitUseCase newInstance(AnalyticSessionDao analyticSessionDao, ClientRepository clientRepository, AnalyticsRepository analyticsRepository, StoreRepository storeRepository, GetPositionServiceSettingsUseCase getPositionServiceSettingsUseCase, TT2Preferences tt2Preferences, SessionFileManager sessionFileManager, StatusRepository statusRepository, MLModelLoader mlModelLoader, MCModelLoader mcModelLoader, NLModelLoader nlModelLoader, Context context) {
    return new StartVisitUseCase(analyticSessionDao, clientRepository, analyticsRepository, storeRepository, getPositionServiceSettingsUseCase, tt2Preferences, sessionFileManager, statusRepository, mlModelLoader, mcModelLoader, nlModelLoader, context);
  }
}
