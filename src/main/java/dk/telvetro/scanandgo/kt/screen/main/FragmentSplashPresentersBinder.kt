/*
 * Tells Moxy how to supply FragmentSplash's two presenter fields. Each field descriptor names the
 * property, creates a fresh presenter when one is required, and binds the presenter by casting it
 * and assigning it to the fragment's lateinit property.
 */
package dk.telvetro.scanandgo.kt.screen.main

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FragmentSplash$$PresentersBinder` : PresenterBinder<FragmentSplash>() {

    override fun getPresenterFields(): List<PresenterField<in FragmentSplash>> {
        return ArrayList<PresenterField<in FragmentSplash>>(2).apply {
            add(MigratePresenterBinder())
            add(SplashPresenterBinder())
        }
    }

    inner class MigratePresenterBinder : PresenterField<FragmentSplash>(
        "migratePresenter",
        null,
        MigratePresenter::class.java
    ) {
        override fun bind(splash: FragmentSplash, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being the class given to the constructor; the
            // assignment must happen before FragmentSplash.onCreate reads the presenter, or the
            // lateinit access throws.
            splash.migratePresenter = presenter as MigratePresenter
        }

        override fun providePresenter(splash: FragmentSplash): MvpPresenter<*> = MigratePresenter()
    }

    inner class SplashPresenterBinder : PresenterField<FragmentSplash>(
        "splashPresenter",
        null,
        SplashPresenter::class.java
    ) {
        override fun bind(splash: FragmentSplash, presenter: MvpPresenter<*>) {
            splash.splashPresenter = presenter as SplashPresenter
        }

        override fun providePresenter(splash: FragmentSplash): MvpPresenter<*> = SplashPresenter()
    }
}
