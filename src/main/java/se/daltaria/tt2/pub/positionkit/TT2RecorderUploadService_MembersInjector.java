/*
 * Dagger members injector that sets the one repository field of a TT2RecorderUploadService from a
 * single provider. create wraps the provider, and injectMembers fetches a value on each call and
 * passes it to the static setter, which callers may also use directly.
 */
package se.daltaria.tt2.pub.positionkit;

import dagger.MembersInjector;
import dagger.internal.Provider;

import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository;

public final class TT2RecorderUploadService_MembersInjector implements MembersInjector<TT2RecorderUploadService> {
  private final Provider<PositionKitRepository> positionKitRepositoryProvider;

  public TT2RecorderUploadService_MembersInjector(
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    this.positionKitRepositoryProvider = positionKitRepositoryProvider;
  }

  public static MembersInjector<TT2RecorderUploadService> create(
      Provider<PositionKitRepository> positionKitRepositoryProvider) {
    return new TT2RecorderUploadService_MembersInjector(positionKitRepositoryProvider);
  }

  @Override
  public void injectMembers(TT2RecorderUploadService instance) {
    injectPositionKitRepository(instance, positionKitRepositoryProvider.get());
  }

  public static void injectPositionKitRepository(TT2RecorderUploadService instance,
      PositionKitRepository positionKitRepository) {
    // Plain field write with no null check.
    instance.positionKitRepository = positionKitRepository;
  }
}
