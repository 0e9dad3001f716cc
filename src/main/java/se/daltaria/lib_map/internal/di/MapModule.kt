/*
 * Puts the Android Context, AppExecutors and a singleton coil ImageLoader into the graph, using
 * the Context handed to buildComponent.
 */
package se.daltaria.lib_map.internal.di

import android.content.Context
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Singleton
import se.daltaria.tt2_domain.AppExecutors

@Module
internal class MapModule(val context: Context) {

    @Provides
    @Reusable
    fun provideContext() = context

    @Provides
    @Reusable
    fun provideAppExecutors() = AppExecutors()

    @Provides
    @Singleton
    fun provideImageLoader(context: Context) = ImageLoader.Builder(context).build()

}
