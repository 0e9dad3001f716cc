/*
 * Injects a GetAccessPointMatchingBssidUseCase and an UpdateCurrentAccessPointUseCase into a
 * WiFiController that already exists. Each injectMembers call reads one value from each stored
 * provider and writes it through the matching static setter, which is a bare field assignment.
 */
package se.daltaria.tt2.internal.controllers.wifi;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.domain.usecase.wifi.GetAccessPointMatchingBssidUseCase;
import se.daltaria.tt2.internal.core.domain.usecase.wifi.UpdateCurrentAccessPointUseCase;

public final class WiFiController_MembersInjector implements MembersInjector<WiFiController> {
  private final Provider<GetAccessPointMatchingBssidUseCase> getAccessPointMatchingBssidUseCaseProvider;

  private final Provider<UpdateCurrentAccessPointUseCase> updateCurrentAccessPointUseCaseProvider;

  /**
   * Keeps both providers without calling them, so any cost of building the use cases is paid only
   * when injectMembers runs.
   */
  public WiFiController_MembersInjector(Provider<GetAccessPointMatchingBssidUseCase> getAccessPointMatchingBssidUseCaseProvider,
      Provider<UpdateCurrentAccessPointUseCase> updateCurrentAccessPointUseCaseProvider) {
    this.getAccessPointMatchingBssidUseCaseProvider = getAccessPointMatchingBssidUseCaseProvider;
    this.updateCurrentAccessPointUseCaseProvider = updateCurrentAccessPointUseCaseProvider;
  }

  public static MembersInjector<WiFiController> create(Provider<GetAccessPointMatchingBssidUseCase> getAccessPointMatchingBssidUseCaseProvider,
      Provider<UpdateCurrentAccessPointUseCase> updateCurrentAccessPointUseCaseProvider) {
    return new WiFiController_MembersInjector(getAccessPointMatchingBssidUseCaseProvider, updateCurrentAccessPointUseCaseProvider);
  }

  @Override
  public void injectMembers(WiFiController instance) {
    // The BSSID lookup use case is injected first, so a failure in the second provider leaves the
    // controller with only that field set; calling injectMembers again overwrites both fields.
    injectGetAccessPointMatchingBssidUseCase(instance, getAccessPointMatchingBssidUseCaseProvider.get());
    injectUpdateCurrentAccessPointUseCase(instance, updateCurrentAccessPointUseCaseProvider.get());
  }

  public static void injectGetAccessPointMatchingBssidUseCase(WiFiController instance, GetAccessPointMatchingBssidUseCase getAccessPointMatchingBssidUseCase) {
    instance.getAccessPointMatchingBssidUseCase = getAccessPointMatchingBssidUseCase;
  }

  /**
   * The assignment needs the updateCurrentAccessPointUseCase field of WiFiController to be visible
   * in this package; making that field private would stop this line from compiling.
   */
  public static void injectUpdateCurrentAccessPointUseCase(WiFiController instance, UpdateCurrentAccessPointUseCase updateCurrentAccessPointUseCase) {
    instance.updateCurrentAccessPointUseCase = updateCurrentAccessPointUseCase;
  }
}
