/*
 * Assigns a FloorRepository, taken from the stored provider, to the floorRepository field of an
 * AnalyticsAccuracyController that already exists whenever injectMembers runs.
 */
package se.daltaria.tt2.internal.controllers.analytics.accuracy;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository;

public final class AnalyticsAccuracyController_MembersInjector implements MembersInjector<AnalyticsAccuracyController> {
  private final Provider<FloorRepository> floorRepositoryProvider;

  public AnalyticsAccuracyController_MembersInjector(Provider<FloorRepository> floorRepositoryProvider) {
    this.floorRepositoryProvider = floorRepositoryProvider;
  }

  public static MembersInjector<AnalyticsAccuracyController> create(Provider<FloorRepository> floorRepositoryProvider) {
    return new AnalyticsAccuracyController_MembersInjector(floorRepositoryProvider);
  }

  @Override
  public void injectMembers(AnalyticsAccuracyController instance) {
    // Each call fetches from the provider again, so injecting the same object twice replaces the
    // field with whatever the provider returns the second time.
    injectFloorRepository(instance, floorRepositoryProvider.get());
  }

  public static void injectFloorRepository(AnalyticsAccuracyController instance, FloorRepository floorRepository) {
    instance.floorRepository = floorRepository;
  }
}
