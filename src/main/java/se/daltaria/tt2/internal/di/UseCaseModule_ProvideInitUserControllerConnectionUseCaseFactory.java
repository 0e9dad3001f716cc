/*
 * Supplies InitUserControllerConnectionUseCase objects to Dagger. get() pulls a ClientRepository
 * and an InternalUserSettingsController from its two providers and hands them, with the held
 * UseCaseModule, to the static provide method. That method calls the module and rejects a null
 * result. Nothing is cached here, so each get() calls the module again.
 */
package se.daltaria.tt2.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.controllers.usersettings.InternalUserSettingsController;
import se.daltaria.tt2.internal.core.data.repository.client.ClientRepository;
import se.daltaria.tt2.internal.core.domain.usecase.usercontroller.InitUserControllerConnectionUseCase;

public final class UseCaseModule_ProvideInitUserControllerConnectionUseCaseFactory implements Factory<InitUserControllerConnectionUseCase> {
  private final UseCaseModule module;

  private final Provider<ClientRepository> clientRepositoryProvider;

  private final Provider<InternalUserSettingsController> userSettingsControllerProvider;

  public UseCaseModule_ProvideInitUserControllerConnectionUseCaseFactory(UseCaseModule module,
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<InternalUserSettingsController> userSettingsControllerProvider) {
    this.module = module;
    this.clientRepositoryProvider = clientRepositoryProvider;
    this.userSettingsControllerProvider = userSettingsControllerProvider;
  }

  @Override
  public InitUserControllerConnectionUseCase get() {
    // Java evaluates arguments left to right, so the repository is fetched before the settings
    // controller; if either provider throws, the module is not called.
    return provideInitUserControllerConnectionUseCase(module, clientRepositoryProvider.get(), userSettingsControllerProvider.get());
  }

  public static UseCaseModule_ProvideInitUserControllerConnectionUseCaseFactory create(UseCaseModule module,
      Provider<ClientRepository> clientRepositoryProvider,
      Provider<InternalUserSettingsController> userSettingsControllerProvider) {
    return new UseCaseModule_ProvideInitUserControllerConnectionUseCaseFactory(module, clientRepositoryProvider, userSettingsControllerProvider);
  }

  /**
   * Lets code that already holds both dependencies build the use case without providers; a null
   * from the module becomes a NullPointerException.
   */
  public static InitUserControllerConnectionUseCase provideInitUserControllerConnectionUseCase(UseCaseModule instance, ClientRepository clientRepository, InternalUserSettingsController userSettingsController) {
    return Preconditions.checkNotNullFromProvides(instance.provideInitUserControllerConnectionUseCase(clientRepository, userSettingsController));
  }
}
