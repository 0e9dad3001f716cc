/*
 * Dagger members injector that sets the one repository field of a TT2UptimeService from a single
 * provider. create wraps the provider, and injectMembers fetches a value on each call and hands it
 * to the static setter, which can also be used directly.
 */
package se.daltaria.tt2.pub.positionkit;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class TT2UptimeService_MembersInjector implements MembersInjector<TT2UptimeService> {
  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  public TT2UptimeService_MembersInjector(
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
  }

  public static MembersInjector<TT2UptimeService> create(
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    return new TT2UptimeService_MembersInjector(positionKitRepositoryProvider);
  }

  @Override
  public void injectMembers(TT2UptimeService instance) {
    injectPositionKitRepository(instance, positionKitRepositoryProvider.get());
  }

  public static void injectPositionKitRepository(TT2UptimeService instance,
      PositionKitRepository positionKitRepository) {
    // Plain field write with no null check.
    instance.positionKitRepository = positionKitRepository;
  }
}
