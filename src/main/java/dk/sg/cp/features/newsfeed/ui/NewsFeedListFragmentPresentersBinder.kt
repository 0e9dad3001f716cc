/*
 * Supplies Moxy with the presenter field of NewsFeedListFragment. getPresenterFields returns one
 * binder. Its providePresenter creates a new NewsFeedPresenter, and its bind stores the presenter
 * in the fragment's newsFeedPresenter property, casting it back from MvpPresenter.
 */
package dk.sg.cp.features.newsfeed.ui

import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `NewsFeedListFragment$$PresentersBinder` : PresenterBinder<NewsFeedListFragment>() {

	open inner class NewsFeedPresenterBinder :
		PresenterField<NewsFeedListFragment>("newsFeedPresenter", null, NewsFeedPresenter::class.java) {
		override fun bind(fragment: NewsFeedListFragment, presenter: MvpPresenter<*>) {
			fragment.newsFeedPresenter = presenter as NewsFeedPresenter
		}

		override fun providePresenter(fragment: NewsFeedListFragment): MvpPresenter<*> {
			return NewsFeedPresenter()
		}
	}

	override fun getPresenterFields(): List<PresenterField<in NewsFeedListFragment>> {
		return arrayListOf(NewsFeedPresenterBinder())
	}
}
