package se.daltaria.lib_map.pub.model.mapmarks;

import coil.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Injects the ImageLoader into a view holder that is constructed elsewhere, so it must run before
 * the holder loads any image.
 */
public final class ImageMapViewHolder_MembersInjector implements MembersInjector<ImageMapViewHolder> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public ImageMapViewHolder_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ImageMapViewHolder> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new ImageMapViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ImageMapViewHolder instance) {
    // Resolves the loader per call. Reuse across holders depends on how the ImageLoader binding is
    // scoped.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(ImageMapViewHolder instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
