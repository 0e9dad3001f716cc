/*
 * Fills the dependency fields of a PositionKitEngine that already exists, so the engine is
 * constructed first and receives its use cases, status repository, executors, VPS output
 * controller and settings afterwards. A caller gets an injector through create, which only stores
 * the eleven Dagger providers, and nothing is resolved at that point. injectMembers then asks each
 * provider for one value and hands it to the matching static inject method, which writes one field
 * of the engine. A caller that already holds a value can call one of those static methods on its
 * own to set a single field without any provider.
 */
package se.daltaria.tt2.internal.positionKit.engine;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.mcmodel.GetMCModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.nlmodel.GetNLModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.mlmodel.velocitymodel.GetVelocityModelUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateAverageCompassHeadingUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCompassHeadingUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase;
import se.daltaria.tt2.internal.positionKit.vps.VPSOutputController;
import se.daltaria.tt2_domain.AppExecutors;

/**
 * Holds no state besides the providers, so one injector can fill several engines. Each call to
 * injectMembers asks every provider again, and whether that yields the same objects or new ones
 * depends on how each binding is scoped, not on this class.
 */
public final class PositionKitEngine_MembersInjector implements MembersInjector<PositionKitEngine> {
  /**
   * Each field keeps the provider for the engine field of the same type, and the providers are
   * read only inside injectMembers.
   */
  private final Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider;

  private final Provider<UpdateCompassHeadingUseCase> updateCompassHeadingUseCaseProvider;

  private final Provider<UpdateAverageCompassHeadingUseCase> updateAverageCompassHeadingUseCaseProvider;

  private final Provider<StatusRepository> statusRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsProvider;

  private final Provider<GetVelocityModelUseCase> getVelocityModelUseCaseProvider;

  private final Provider<GetNLModelUseCase> getNLModelUseCaseProvider;

  private final Provider<GetMCModelUseCase> getMCModelUseCaseProvider;

  private final Provider<VPSOutputController> vpsOutputControllerProvider;

  private final Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider;

  /**
   * Stores the providers as given, without checking them. A null provider is only noticed when
   * injectMembers calls get on it and fails with a NullPointerException. The parameter order
   * matches the field order and the order of the writes in injectMembers.
   */
  public PositionKitEngine_MembersInjector(Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<UpdateCompassHeadingUseCase> updateCompassHeadingUseCaseProvider,
      Provider<UpdateAverageCompassHeadingUseCase> updateAverageCompassHeadingUseCaseProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsProvider,
      Provider<GetVelocityModelUseCase> getVelocityModelUseCaseProvider,
      Provider<GetNLModelUseCase> getNLModelUseCaseProvider,
      Provider<GetMCModelUseCase> getMCModelUseCaseProvider,
      Provider<VPSOutputController> vpsOutputControllerProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    this.getActiveStoreUseCaseProvider = getActiveStoreUseCaseProvider;
    this.updateCompassHeadingUseCaseProvider = updateCompassHeadingUseCaseProvider;
    this.updateAverageCompassHeadingUseCaseProvider = updateAverageCompassHeadingUseCaseProvider;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.getPositionServiceSettingsProvider = getPositionServiceSettingsProvider;
    this.getVelocityModelUseCaseProvider = getVelocityModelUseCaseProvider;
    this.getNLModelUseCaseProvider = getNLModelUseCaseProvider;
    this.getMCModelUseCaseProvider = getMCModelUseCaseProvider;
    this.vpsOutputControllerProvider = vpsOutputControllerProvider;
    this.getPerformanceSettingsUseCaseProvider = getPerformanceSettingsUseCaseProvider;
  }

  /**
   * Static counterpart of the constructor, taking the same eleven providers in the same positions.
   * Every provider has a distinct type, so passing, say, the GetNLModelUseCase and
   * GetMCModelUseCase providers in each other's places does not compile, rather than wiring the
   * wrong value.
   */
  public static MembersInjector<PositionKitEngine> create(Provider<GetActiveStoreUseCase> getActiveStoreUseCaseProvider,
      Provider<UpdateCompassHeadingUseCase> updateCompassHeadingUseCaseProvider,
      Provider<UpdateAverageCompassHeadingUseCase> updateAverageCompassHeadingUseCaseProvider,
      Provider<StatusRepository> statusRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<GetPositionServiceSettingsUseCase> getPositionServiceSettingsProvider,
      Provider<GetVelocityModelUseCase> getVelocityModelUseCaseProvider,
      Provider<GetNLModelUseCase> getNLModelUseCaseProvider,
      Provider<GetMCModelUseCase> getMCModelUseCaseProvider,
      Provider<VPSOutputController> vpsOutputControllerProvider,
      Provider<GetPerformanceSettingsUseCase> getPerformanceSettingsUseCaseProvider) {
    return new PositionKitEngine_MembersInjector(getActiveStoreUseCaseProvider, updateCompassHeadingUseCaseProvider, updateAverageCompassHeadingUseCaseProvider, statusRepositoryProvider, appExecutorsProvider, getPositionServiceSettingsProvider, getVelocityModelUseCaseProvider, getNLModelUseCaseProvider, getMCModelUseCaseProvider, vpsOutputControllerProvider, getPerformanceSettingsUseCaseProvider);
  }

  /**
   * Writes the fields one after another in this fixed order. If a provider's get throws, the
   * fields written before it stay set and the later ones keep their previous values, so the engine
   * can be left partly filled.
   */
  @Override
  public void injectMembers(PositionKitEngine instance) {
    // The first three values have the same types the compass controller's constructor takes, apart
    // from its sensor manager.
    injectGetActiveStoreUseCase(instance, getActiveStoreUseCaseProvider.get());
    injectUpdateCompassHeadingUseCase(instance, updateCompassHeadingUseCaseProvider.get());
    injectUpdateAverageCompassHeadingUseCase(instance, updateAverageCompassHeadingUseCaseProvider.get());
    injectStatusRepository(instance, statusRepositoryProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectGetPositionServiceSettings(instance, getPositionServiceSettingsProvider.get());
    injectGetVelocityModelUseCase(instance, getVelocityModelUseCaseProvider.get());
    injectGetNLModelUseCase(instance, getNLModelUseCaseProvider.get());
    injectGetMCModelUseCase(instance, getMCModelUseCaseProvider.get());
    // The VPS output controller comes already built from its provider, and this injector never
    // constructs it.
    injectVpsOutputController(instance, vpsOutputControllerProvider.get());
    injectGetPerformanceSettingsUseCase(instance, getPerformanceSettingsUseCaseProvider.get());
  }

  /**
   * Each static inject method is a plain field write, so the engine's field must be reachable from
   * this package and cannot be private. Passing null simply stores null.
   */
  public static void injectGetActiveStoreUseCase(PositionKitEngine instance, GetActiveStoreUseCase getActiveStoreUseCase) {
    instance.getActiveStoreUseCase = getActiveStoreUseCase;
  }

  public static void injectUpdateCompassHeadingUseCase(PositionKitEngine instance, UpdateCompassHeadingUseCase updateCompassHeadingUseCase) {
    instance.updateCompassHeadingUseCase = updateCompassHeadingUseCase;
  }

  public static void injectUpdateAverageCompassHeadingUseCase(PositionKitEngine instance, UpdateAverageCompassHeadingUseCase updateAverageCompassHeadingUseCase) {
    instance.updateAverageCompassHeadingUseCase = updateAverageCompassHeadingUseCase;
  }

  /**
   * Nothing checks whether a field was already set, so calling an inject method a second time
   * replaces the earlier value.
   */
  public static void injectStatusRepository(PositionKitEngine instance, StatusRepository statusRepository) {
    instance.statusRepository = statusRepository;
  }

  public static void injectAppExecutors(PositionKitEngine instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectGetPositionServiceSettings(PositionKitEngine instance, GetPositionServiceSettingsUseCase getPositionServiceSettings) {
    instance.getPositionServiceSettings = getPositionServiceSettings;
  }

  public static void injectGetVelocityModelUseCase(PositionKitEngine instance, GetVelocityModelUseCase getVelocityModelUseCase) {
    instance.getVelocityModelUseCase = getVelocityModelUseCase;
  }

  public static void injectGetNLModelUseCase(PositionKitEngine instance, GetNLModelUseCase getNLModelUseCase) {
    instance.getNLModelUseCase = getNLModelUseCase;
  }

  public static void injectGetMCModelUseCase(PositionKitEngine instance, GetMCModelUseCase getMCModelUseCase) {
    instance.getMCModelUseCase = getMCModelUseCase;
  }

  public static void injectVpsOutputController(PositionKitEngine instance, VPSOutputController vpsOutputController) {
    instance.vpsOutputController = vpsOutputController;
  }

  /**
   * Last of the eleven setters. Adding an engine dependency means a new provider field, a new
   * constructor and create parameter, a line in injectMembers and a setter like this one, all kept
   * at the same position.
   */
  public static void injectGetPerformanceSettingsUseCase(PositionKitEngine instance, GetPerformanceSettingsUseCase getPerformanceSettingsUseCase) {
    instance.getPerformanceSettingsUseCase = getPerformanceSettingsUseCase;
  }
}
