/*
 * Builds an ImageLoader by passing a MapModule a Context taken from another provider. Each get()
 * asks the context provider first, then the module, and rejects a null loader; the component wraps
 * this factory in DoubleCheck so the loader is built once.
 */
package se.daltaria.lib_map.internal.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final MapModule module;

  // Held as a provider rather than a Context so the context is fetched only when a loader is
  // actually built.
  private final Provider<Context> contextProvider;

  public MapModule_ProvideImageLoaderFactory(MapModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // The context is resolved on every call; with the component's memoized context provider this
    // yields the same Context each time.
    return provideImageLoader(module, contextProvider.get());
  }

  public static MapModule_ProvideImageLoaderFactory create(MapModule module,
      Provider<Context> contextProvider) {
    return new MapModule_ProvideImageLoaderFactory(module, contextProvider);
  }

  public static ImageLoader provideImageLoader(MapModule instance, Context context) {
    // Throws NullPointerException if the module's provideImageLoader returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
