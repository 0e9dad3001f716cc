/*
 * Supplies GetGNSSSettingsLiveDataUseCase to Dagger, constructed around the PositionKitRepository
 * that the stored provider yields.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetGNSSSettingsLiveDataUseCase_Factory implements Factory<GetGNSSSettingsLiveDataUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public GetGNSSSettingsLiveDataUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    // The provider is stored in a final field and never replaced, so every use case this factory
    // makes draws from the same source.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGNSSSettingsLiveDataUseCase get() {
    // Resolves the repository and builds a new use case each time.
    return newInstance(repositoryProvider.get());
  }

  public static GetGNSSSettingsLiveDataUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new GetGNSSSettingsLiveDataUseCase_Factory(repositoryProvider);
  }

  public static GetGNSSSettingsLiveDataUseCase newInstance(PositionKitRepository repository) {
    return new GetGNSSSettingsLiveDataUseCase(repository);
  }
}
