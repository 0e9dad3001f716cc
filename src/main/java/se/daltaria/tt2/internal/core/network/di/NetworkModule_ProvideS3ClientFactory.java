/*
 * Returns the OkHttpClient built by NetworkModule.provideS3Client, which takes no inputs. Dagger's
 * Preconditions raise NullPointerException if the module returns null.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideS3ClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideS3ClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideS3Client(module);
  }

  public static NetworkModule_ProvideS3ClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideS3ClientFactory(module);
  }

  /**
   * Callable without a factory instance when a module object is already at hand.
   */
  public static OkHttpClient provideS3Client(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideS3Client());
  }
}
