/*
 * Assembles the ApiService for Dagger by passing a Context, the connection settings and seven
 * OkHttpClients to NetworkModule.provideApiService. Each client role (auth, central, data, S3, ML,
 * S3 chunk and ephemerides) has its own provider, and all seven share the OkHttpClient type. The
 * constructor's argument order is therefore the only thing that ties a provider to its role. get
 * resolves all nine providers in declaration order before the module method runs, and the result
 * is null-checked.
 */
package se.daltaria.tt2.internal.core.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import se.daltaria.tt2.internal.core.network.clients.ApiService;
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TT2ConnectionSettings> connectionProvider;

  /**
   * This provider and the six below it share one type. Swapping any two of them in create still
   * compiles but puts the wrong client into that role.
   */
  private final Provider<OkHttpClient> authClientProvider;

  private final Provider<OkHttpClient> centralClientProvider;

  private final Provider<OkHttpClient> dataClientProvider;

  private final Provider<OkHttpClient> s3ClientProvider;

  private final Provider<OkHttpClient> mlClientProvider;

  private final Provider<OkHttpClient> s3ChunkClientProvider;

  private final Provider<OkHttpClient> ephemeridesClientProvider;

  public NetworkModule_ProvideApiServiceFactory(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<TT2ConnectionSettings> connectionProvider,
      Provider<OkHttpClient> authClientProvider,
      Provider<OkHttpClient> centralClientProvider,
      Provider<OkHttpClient> dataClientProvider,
      Provider<OkHttpClient> s3ClientProvider,
      Provider<OkHttpClient> mlClientProvider,
      Provider<OkHttpClient> s3ChunkClientProvider,
      Provider<OkHttpClient> ephemeridesClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectionProvider = connectionProvider;
    this.authClientProvider = authClientProvider;
    this.centralClientProvider = centralClientProvider;
    this.dataClientProvider = dataClientProvider;
    this.s3ClientProvider = s3ClientProvider;
    this.mlClientProvider = mlClientProvider;
    this.s3ChunkClientProvider = s3ChunkClientProvider;
    this.ephemeridesClientProvider = ephemeridesClientProvider;
  }

  @Override
  public ApiService get() {
    // All nine providers are resolved on every call, because the module method takes the
    // OkHttpClients themselves rather than providers.
    return provideApiService(module, contextProvider.get(), connectionProvider.get(), authClientProvider.get(), centralClientProvider.get(), dataClientProvider.get(), s3ClientProvider.get(), mlClientProvider.get(), s3ChunkClientProvider.get(), ephemeridesClientProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider,
      Provider<TT2ConnectionSettings> connectionProvider,
      Provider<OkHttpClient> authClientProvider,
      Provider<OkHttpClient> centralClientProvider,
      Provider<OkHttpClient> dataClientProvider,
      Provider<OkHttpClient> s3ClientProvider,
      Provider<OkHttpClient> mlClientProvider,
      Provider<OkHttpClient> s3ChunkClientProvider,
      Provider<OkHttpClient> ephemeridesClientProvider) {
    // The arguments must keep the constructor's order exactly, for the same reason.
    return new NetworkModule_ProvideApiServiceFactory(module, contextProvider, connectionProvider, authClientProvider, centralClientProvider, dataClientProvider, s3ClientProvider, mlClientProvider, s3ChunkClientProvider, ephemeridesClientProvider);
  }

  /**
   * Static, so the same call can be made with ready objects, outside any provider.
   */
  public static ApiService provideApiService(NetworkModule instance, Context context, TT2ConnectionSettings connection, OkHttpClient authClient, OkHttpClient centralClient, OkHttpClient dataClient, OkHttpClient s3Client, OkHttpClient mlClient, OkHttpClient s3ChunkClient, OkHttpClient ephemeridesClient) {
    // Throws NullPointerException if provideApiService returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(context, connection, authClient, centralClient, dataClient, s3Client, mlClient, s3ChunkClient, ephemeridesClient));
  }
}
