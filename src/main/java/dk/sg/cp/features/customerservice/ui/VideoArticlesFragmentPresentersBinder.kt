/*
 * Tells Moxy how to fill the single presenter field of VideoArticlesFragment: it reports one field
 * named faqPresenter, creates a new FAQPresenter on request and assigns it to the fragment.
 */
package dk.sg.cp.features.customerservice.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `VideoArticlesFragment$$PresentersBinder` : PresenterBinder<VideoArticlesFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in VideoArticlesFragment>> {
        val presenters = ArrayList<PresenterField<in VideoArticlesFragment>>(1)
        presenters.add(FaqPresenterBinder())

        return presenters
    }

    inner class FaqPresenterBinder : PresenterField<VideoArticlesFragment>("faqPresenter", null, FAQPresenter::class.java) {

        override fun bind(target: VideoArticlesFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below only ever creates a FAQPresenter.
            target.faqPresenter = presenter as FAQPresenter
        }


        override fun providePresenter(delegateTag: VideoArticlesFragment): MvpPresenter<*> = FAQPresenter()
    }
}
