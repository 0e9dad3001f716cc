/*
 * Builds PreLoadAllFloorsUseCase objects from ten dependencies: two repositories and eight other
 * use cases covering file fetches, next-floor height lookup and converter setup. The constructor
 * or create stores one provider per dependency, get resolves all ten, and newInstance passes them
 * positionally to the use case constructor. Resolving a use case dependency may in turn construct
 * that use case, depending on how its provider is bound, so one get here can set off further
 * object creation. Nothing is cached, so each get yields a separate PreLoadAllFloorsUseCase.
 */
package se.daltaria.tt2.internal.core.domain.usecase.floor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.StoreRepository;
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchAccessPointsUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchMapFenceUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchNavGraphUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchOffsetZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.FetchZonesUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.swaplocation.GetHeightToNextFloorUseCase;

/**
 * Keeps one provider per constructor parameter and no other state. The field set must stay in step
 * with the use case constructor, because get passes the values in exactly this order.
 */
public final class PreLoadAllFloorsUseCase_Factory implements Factory<PreLoadAllFloorsUseCase> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<FloorRepository> floorRepositoryProvider;

  private final Provider<FetchOffsetZonesUseCase> fetchOffsetZonesUseCaseProvider;

  private final Provider<FetchNavGraphUseCase> fetchNavGraphUseCaseProvider;

  private final Provider<FetchZonesUseCase> fetchZonesUseCaseProvider;

  private final Provider<GetHeightToNextFloorUseCase> getHeightToNextFloorUseCaseProvider;

  /**
   * This is the only dependency type without an import; the compiler resolves it from this same
   * floor package.
   */
  private final Provider<InitCoordinateConverterUseCase> initCoordinateConverterUseCaseProvider;

  private final Provider<InitRealWorldCoordinateConverterUseCase> initRealWorldCoordinateConverterUseCaseProvider;

  private final Provider<FetchMapFenceUseCase> fetchMapFenceUseCaseProvider;

  private final Provider<FetchAccessPointsUseCase> fetchAccessPointsUseCaseProvider;

  /**
   * Providers are stored without null checks, so a null one surfaces as a NullPointerException
   * only when get reaches it.
   */
  public PreLoadAllFloorsUseCase_Factory(Provider<StoreRepository> storeRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<FetchOffsetZonesUseCase> fetchOffsetZonesUseCaseProvider,
      Provider<FetchNavGraphUseCase> fetchNavGraphUseCaseProvider,
      Provider<FetchZonesUseCase> fetchZonesUseCaseProvider,
      Provider<GetHeightToNextFloorUseCase> getHeightToNextFloorUseCaseProvider,
      Provider<InitCoordinateConverterUseCase> initCoordinateConverterUseCaseProvider,
      Provider<InitRealWorldCoordinateConverterUseCase> initRealWorldCoordinateConverterUseCaseProvider,
      Provider<FetchMapFenceUseCase> fetchMapFenceUseCaseProvider,
      Provider<FetchAccessPointsUseCase> fetchAccessPointsUseCaseProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.floorRepositoryProvider = floorRepositoryProvider;
    this.fetchOffsetZonesUseCaseProvider = fetchOffsetZonesUseCaseProvider;
    this.fetchNavGraphUseCaseProvider = fetchNavGraphUseCaseProvider;
    this.fetchZonesUseCaseProvider = fetchZonesUseCaseProvider;
    this.getHeightToNextFloorUseCaseProvider = getHeightToNextFloorUseCaseProvider;
    this.initCoordinateConverterUseCaseProvider = initCoordinateConverterUseCaseProvider;
    this.initRealWorldCoordinateConverterUseCaseProvider = initRealWorldCoordinateConverterUseCaseProvider;
    this.fetchMapFenceUseCaseProvider = fetchMapFenceUseCaseProvider;
    this.fetchAccessPointsUseCaseProvider = fetchAccessPointsUseCaseProvider;
  }

  @Override
  public PreLoadAllFloorsUseCase get() {
    // Java evaluates the arguments left to right, so StoreRepository is resolved first and
    // FetchAccessPointsUseCase tenth. If, for example, the fifth provider (FetchZonesUseCase)
    // throws, the first four values are already built and the last five are never requested.
    return newInstance(storeRepositoryProvider.get(), floorRepositoryProvider.get(), fetchOffsetZonesUseCaseProvider.get(), fetchNavGraphUseCaseProvider.get(), fetchZonesUseCaseProvider.get(), getHeightToNextFloorUseCaseProvider.get(), initCoordinateConverterUseCaseProvider.get(), initRealWorldCoordinateConverterUseCaseProvider.get(), fetchMapFenceUseCaseProvider.get(), fetchAccessPointsUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same ten parameters in the same order.
   */
  public static PreLoadAllFloorsUseCase_Factory create(Provider<StoreRepository> storeRepositoryProvider,
      Provider<FloorRepository> floorRepositoryProvider,
      Provider<FetchOffsetZonesUseCase> fetchOffsetZonesUseCaseProvider,
      Provider<FetchNavGraphUseCase> fetchNavGraphUseCaseProvider,
      Provider<FetchZonesUseCase> fetchZonesUseCaseProvider,
      Provider<GetHeightToNextFloorUseCase> getHeightToNextFloorUseCaseProvider,
      Provider<InitCoordinateConverterUseCase> initCoordinateConverterUseCaseProvider,
      Provider<InitRealWorldCoordinateConverterUseCase> initRealWorldCoordinateConverterUseCaseProvider,
      Provider<FetchMapFenceUseCase> fetchMapFenceUseCaseProvider,
      Provider<FetchAccessPointsUseCase> fetchAccessPointsUseCaseProvider) {
    return new PreLoadAllFloorsUseCase_Factory(storeRepositoryProvider, floorRepositoryProvider, fetchOffsetZonesUseCaseProvider, fetchNavGraphUseCaseProvider, fetchZonesUseCaseProvider, getHeightToNextFloorUseCaseProvider, initCoordinateConverterUseCaseProvider, initRealWorldCoordinateConverterUseCaseProvider, fetchMapFenceUseCaseProvider, fetchAccessPointsUseCaseProvider);
  }

  /**
   * All ten parameter types differ, so passing arguments in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public static PreLoadAllFloorsUseCase newInstance(StoreRepository storeRepository, FloorRepository floorRepository, FetchOffsetZonesUseCase fetchOffsetZonesUseCase, FetchNavGraphUseCase fetchNavGraphUseCase, FetchZonesUseCase fetchZonesUseCase, GetHeightToNextFloorUseCase getHeightToNextFloorUseCase, InitCoordinateConverterUseCase initCoordinateConverterUseCase, InitRealWorldCoordinateConverterUseCase initRealWorldCoordinateConverterUseCase, FetchMapFenceUseCase fetchMapFenceUseCase, FetchAccessPointsUseCase fetchAccessPointsUseCase) {
    return new PreLoadAllFloorsUseCase(storeRepository, floorRepository, fetchOffsetZonesUseCase, fetchNavGraphUseCase, fetchZonesUseCase, getHeightToNextFloorUseCase, initCoordinateConverterUseCase, initRealWorldCoordinateConverterUseCase, fetchMapFenceUseCase, fetchAccessPointsUseCase);
  }
}
