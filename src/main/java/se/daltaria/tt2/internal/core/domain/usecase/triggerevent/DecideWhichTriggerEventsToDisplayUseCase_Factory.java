/*
 * Creates DecideWhichTriggerEventsToDisplayUseCase objects whose one dependency is a
 * UserSettingsRepository. create stores a provider, and each get resolves it and calls
 * newInstance. newInstance only runs the constructor, so nothing is memoized here.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class DecideWhichTriggerEventsToDisplayUseCase_Factory implements Factory<DecideWhichTriggerEventsToDisplayUseCase> {
  /**
   * The provider is held rather than resolved, so the repository can be created after this factory
   * exists.
   */
  private final Provider<UserSettingsRepository> userSettingsRepositoryProvider;

  public DecideWhichTriggerEventsToDisplayUseCase_Factory(Provider<UserSettingsRepository> userSettingsRepositoryProvider) {
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
  }

  @Override
  public DecideWhichTriggerEventsToDisplayUseCase get() {
    return newInstance(userSettingsRepositoryProvider.get());
  }

  public static DecideWhichTriggerEventsToDisplayUseCase_Factory create(Provider<UserSettingsRepository> userSettingsRepositoryProvider) {
    return new DecideWhichTriggerEventsToDisplayUseCase_Factory(userSettingsRepositoryProvider);
  }

  /**
   * Static, so get and any caller with a repository in hand share the same construction path.
   */
  public static DecideWhichTriggerEventsToDisplayUseCase newInstance(UserSettingsRepository userSettingsRepository) {
    return new DecideWhichTriggerEventsToDisplayUseCase(userSettingsRepository);
  }
}
