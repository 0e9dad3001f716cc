/*
 * Supplies the Android context and app-wide helpers (preferences, executors, file and session
 * managers, downloader, model loaders), all built from the one Context passed to the module's
 * constructor. Both TT2Component and TT2RecorderComponent list this module, and TT2Injector builds
 * a fresh CoreModule for each. A @Singleton binding here is therefore single only within one
 * component instance.
 */
package se.daltaria.tt2.internal.di

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Singleton

import se.daltaria.tt2.internal.controllers.recording.RecordingImpl
import se.daltaria.tt2.internal.core.common.utils.FileDownloader
import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.datastore.TT2Preferences
import se.daltaria.tt2.internal.core.datastore.TT2PreferencesImpl
import se.daltaria.tt2.internal.mlmodel.mcmodel.MCModelLoader
import se.daltaria.tt2.internal.mlmodel.nlmodel.NLModelLoader
import se.daltaria.tt2.internal.mlmodel.velocitymodel.MLModelLoader
import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager
import se.daltaria.tt2_domain.AppExecutors

@Module
internal class CoreModule(private val context: Context) {

    @Provides
    @Reusable
    fun provideContext(): Context = context

    @Provides
    @Singleton
    fun provideTT2Preferences(): TT2Preferences = TT2PreferencesImpl(context)

    @Provides
    @Reusable
    fun provideAppExecutors(): AppExecutors = AppExecutors()

    @Provides
    @Reusable
    fun provideRecordingImpl(): RecordingImpl = RecordingImpl()

    @Provides
    @Reusable
    fun provideFileDownloader(): FileDownloader = FileDownloader.with(context)

    @Provides
    @Reusable
    fun provideFileManager(): FileManager = FileManager(context)

    @Provides
    @Reusable
    fun provideSessionFileManager(): SessionFileManager =
        SessionFileManager(context)

    /**
     * The context parameter resolves through provideContext above, so it is the same module
     * context.
     */
    @Provides
    @Reusable
    fun providePreferenceManager(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @Reusable
    fun provideMLModelLoader(): MLModelLoader = MLModelLoader(context)

    /**
     * Dagger looks this binding up by its return type, NLModelLoader, and not by the method name;
     * the next method likewise binds MCModelLoader.
     */
    @Provides
    @Reusable
    fun provideMCModelLoader(): NLModelLoader = NLModelLoader(context)

    @Provides
    @Reusable
    fun provideNLModelLoader(): MCModelLoader = MCModelLoader(context)
}
