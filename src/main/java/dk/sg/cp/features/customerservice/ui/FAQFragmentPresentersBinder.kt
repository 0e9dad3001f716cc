/*
 * Tells Moxy how to fill FAQFragment's single faqPresenter property: providePresenter builds a new
 * FAQPresenter, and bind casts it and assigns it to the fragment.
 */
package dk.sg.cp.features.customerservice.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FAQFragment$$PresentersBinder` : PresenterBinder<FAQFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in FAQFragment>> {
        return mutableListOf(FaqPresenterBinder())
    }

    inner class FaqPresenterBinder :
        PresenterField<FAQFragment>("faqPresenter", null, FAQPresenter::class.java) {

        override fun bind(target: FAQFragment, presenter: MvpPresenter<*>) {
            // The cast throws if a presenter of another type is passed in.
            target.faqPresenter = (presenter as FAQPresenter)
        }

        override fun providePresenter(delegateTag: FAQFragment): MvpPresenter<*> {
            return FAQPresenter()
        }
    }
}
