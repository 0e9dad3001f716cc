/*
 * Builds DecideWhichTriggerEventToDisplayUseCase for Dagger from a UserSettingsRepository, unlike
 * the store-backed use case factories nearby. Each get asks the provider for the repository and
 * builds a new use case through newInstance. Whether separate use cases share one repository
 * depends on how the repository is scoped, not on this factory.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class DecideWhichTriggerEventToDisplayUseCase_Factory implements Factory<DecideWhichTriggerEventToDisplayUseCase> {
  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  public DecideWhichTriggerEventToDisplayUseCase_Factory(Provider<UserSettingsRepository> userSettingsRepositoryProvider) {
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
  }

  @Override
  public DecideWhichTriggerEventToDisplayUseCase get() {
    // The provider lookup happens here, at call time.
    return newInstance(userSettingsRepositoryProvider.get());
  }

  public static DecideWhichTriggerEventToDisplayUseCase_Factory create(Provider<UserSettingsRepository> userSettingsRepositoryProvider) {
    return new DecideWhichTriggerEventToDisplayUseCase_Factory(userSettingsRepositoryProvider);
  }

  public static DecideWhichTriggerEventToDisplayUseCase newInstance(UserSettingsRepository userSettingsRepository) {
    return new DecideWhichTriggerEventToDisplayUseCase(userSettingsRepository);
  }
}
