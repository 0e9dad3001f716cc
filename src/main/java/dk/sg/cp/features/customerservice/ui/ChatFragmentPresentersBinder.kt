/*
 * Tells Moxy how to fill ChatFragment's two presenter properties. getPresenterFields returns one
 * PresenterField per presenter, each naming the property it fills, with a null tag and the
 * presenter class. providePresenter builds a new instance, and bind casts it and assigns it into
 * the fragment's lateinit property, which must happen before configure reads timeCheckPresenter.
 */
package dk.sg.cp.features.customerservice.ui

import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.translation.TranslationPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ChatFragment$$PresentersBinder` : PresenterBinder<ChatFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ChatFragment>> {
        // The translation field comes first, then the time-check field.
        return mutableListOf(TranslationPresenterBinder(), TimeCheckPresenterBinder())
    }

    inner class TranslationPresenterBinder :
        PresenterField<ChatFragment>("translationPresenter", null, TranslationPresenter::class.java) {

        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            target.translationPresenter = presenter as TranslationPresenter
        }

        override fun providePresenter(delegateTag: ChatFragment): MvpPresenter<*> {
            return TranslationPresenter()
        }
    }

    inner class TimeCheckPresenterBinder :
        PresenterField<ChatFragment>("timeCheckPresenter", null, TimeCheckPresenter::class.java) {
        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            target.timeCheckPresenter = presenter as TimeCheckPresenter
        }

        override fun providePresenter(delegateTag: ChatFragment): MvpPresenter<*> {
            // Each call returns a new TimeCheckPresenter with no arguments.
            return TimeCheckPresenter()
        }
    }
}
