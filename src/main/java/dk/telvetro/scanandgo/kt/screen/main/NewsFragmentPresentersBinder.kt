/*
 * Connects NewsFragment's presenter field to Moxy: the single listed field supplies a new
 * NewsPresenter, and bind casts it into the fragment's presenter property.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `NewsFragment$$PresentersBinder` : moxy.PresenterBinder<NewsFragment>() {
    inner class PresenterBinder : PresenterField<NewsFragment>("presenter", null, NewsPresenter::class.java) {
        override fun bind(target: NewsFragment?, presenter: MvpPresenter<*>?) {
            // Throws if target is null or the presenter is not a NewsPresenter.
            target!!.presenter = presenter as NewsPresenter
        }

        override fun providePresenter(fragment: NewsFragment?): MvpPresenter<*> {
            return NewsPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<out PresenterField<in NewsFragment>> {
        return mutableListOf(PresenterBinder())
    }
}
