/*
 * Lets Dagger create GetGNSSSettingsUseCase, passing in the PositionKitRepository obtained from
 * its provider.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class GetGNSSSettingsUseCase_Factory implements Factory<GetGNSSSettingsUseCase> {
  private final Provider<PositionKitRepository> repositoryProvider;

  public GetGNSSSettingsUseCase_Factory(Provider<PositionKitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGNSSSettingsUseCase get() {
    // Nothing is cached between calls: the provider decides whether the repository is shared, and
    // the use case is always new.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Does the same as the constructor, offered as a static entry point.
   */
  public static GetGNSSSettingsUseCase_Factory create(Provider<PositionKitRepository> repositoryProvider) {
    return new GetGNSSSettingsUseCase_Factory(repositoryProvider);
  }

  public static GetGNSSSettingsUseCase newInstance(PositionKitRepository repository) {
    return new GetGNSSSettingsUseCase(repository);
  }
}
