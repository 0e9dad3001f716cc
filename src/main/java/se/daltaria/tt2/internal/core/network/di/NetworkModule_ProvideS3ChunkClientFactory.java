/*
 * Supplies an OkHttpClient from NetworkModule.provideS3ChunkClient, which needs no inputs. get()
 * delegates to the static method, which applies Dagger's non-null check to the module's result.
 */
package se.daltaria.tt2.internal.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideS3ChunkClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideS3ChunkClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks the module again; this factory keeps no client of its own.
    return provideS3ChunkClient(module);
  }

  public static NetworkModule_ProvideS3ChunkClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideS3ChunkClientFactory(module);
  }

  public static OkHttpClient provideS3ChunkClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideS3ChunkClient());
  }
}
