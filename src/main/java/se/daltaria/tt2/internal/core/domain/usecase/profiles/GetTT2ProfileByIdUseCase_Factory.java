/*
 * Builds GetTT2ProfileByIdUseCase for Dagger from the UserSettingsRepository that its provider
 * hands out.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles;

import dagger.internal.Factory;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository;

public final class GetTT2ProfileByIdUseCase_Factory implements Factory<GetTT2ProfileByIdUseCase> {
  private final Provider<UserSettingsRepository> repositoryProvider;

  public GetTT2ProfileByIdUseCase_Factory(Provider<UserSettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetTT2ProfileByIdUseCase get() {
    // Each call does one provider lookup and makes one new use case; the factory holds no built
    // object.
    return newInstance(repositoryProvider.get());
  }

  public static GetTT2ProfileByIdUseCase_Factory create(Provider<UserSettingsRepository> repositoryProvider) {
    // create and the constructor are interchangeable ways to get a factory.
    return new GetTT2ProfileByIdUseCase_Factory(repositoryProvider);
  }

  public static GetTT2ProfileByIdUseCase newInstance(UserSettingsRepository repository) {
    return new GetTT2ProfileByIdUseCase(repository);
  }
}
