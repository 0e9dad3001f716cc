/*
 * Provides one MapRepository per component, shared by the state machine and every controller.
 */
package se.daltaria.lib_map.internal.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import se.daltaria.lib_map.internal.data.repository.MapRepository

@Module
internal class RepositoryModule {

    @Singleton
    @Provides
    fun provideMapRepository() = MapRepository()

}
