/*
 * Connects NewsFullscreenFragment's presenter field to Moxy, which takes the one field listed by
 * getPresenterFields, creates the presenter through providePresenter and hands it to bind.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `NewsFullscreenFragment$$PresentersBinder` : moxy.PresenterBinder<NewsFullscreenFragment>() {
    inner class PresenterBinder : PresenterField<NewsFullscreenFragment>("presenter", null, NewsPresenter::class.java) {
        override fun bind(target: NewsFullscreenFragment?, presenter: MvpPresenter<*>?) {
            target!!.presenter = presenter as NewsPresenter
        }

        override fun providePresenter(fragment: NewsFullscreenFragment?): MvpPresenter<*> {
            // Each call builds a fresh presenter with no arguments.
            return NewsPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<out PresenterField<in NewsFullscreenFragment>> {
        return mutableListOf(PresenterBinder())
    }
}
