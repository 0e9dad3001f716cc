/*
 * Holds a single provider of Coil's ImageLoader and, on each injectMembers call, asks it for a
 * loader and writes it straight into the view holder's imageLoader field, which therefore cannot
 * be private.
 */
package se.daltaria.lib_map.pub.model.mapmarks;

import dagger.MembersInjector;
import dagger.internal.Provider;

import coil.ImageLoader;

/**
 * Fills the injected image loader of an already constructed ImageMapViewHolder.
 */
public final class ImageMapViewHolder_MembersInjector implements MembersInjector<ImageMapViewHolder> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public ImageMapViewHolder_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ImageMapViewHolder> create(Provider<ImageLoader> imageLoaderProvider) {
    return new ImageMapViewHolder_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ImageMapViewHolder instance) {
    // A fresh get call happens for every injected holder, so whether holders share one loader
    // depends on how the ImageLoader binding is scoped.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(ImageMapViewHolder instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
