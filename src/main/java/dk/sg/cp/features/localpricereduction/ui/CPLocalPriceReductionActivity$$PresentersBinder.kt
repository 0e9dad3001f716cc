/*
 * Tells the Moxy presenter framework which presenters CPLocalPriceReductionActivity holds, how to
 * create each one and how to hand it back to the activity's field. Each inner binder pairs a field
 * tag and presenter class with two steps: bind, which casts the presenter and assigns it to the
 * matching lateinit field, and providePresenter, which builds a new instance. getPresenterFields
 * collects the three screen binders and then appends the base activity's own fields, so presenters
 * declared in BaseActivity are injected as well.
 */
package dk.sg.cp.features.localpricereduction.ui

import dk.sg.cp.`BaseActivity$$PresentersBinder`
import dk.sg.cp.features.localpricereduction.LocalPriceReductionPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.translation.TranslationPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CPLocalPriceReductionActivity$$PresentersBinder`  : PresenterBinder<CPLocalPriceReductionActivity>() {

    /**
     * The tag string passed to PresenterField matches the activity property of the same name that
     * bind assigns.
     */
    inner class TimeCheckPresenterBinder : PresenterField<CPLocalPriceReductionActivity>(
        "timeCheckPresenter", null, TimeCheckPresenter::class.java) {

        override fun bind(target: CPLocalPriceReductionActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the framework hands over a presenter of any
            // other type.
            target.timeCheckPresenter = presenter as TimeCheckPresenter
        }

        override fun providePresenter(delegateTag: CPLocalPriceReductionActivity): MvpPresenter<*> {
            // A fresh presenter is built on each call, with no arguments taken from the activity.
            return TimeCheckPresenter();
        }
    }

    inner class TranslationPresenterBinder : PresenterField<CPLocalPriceReductionActivity>(
        "translationPresenter", null, TranslationPresenter::class.java) {

        override fun bind(target: CPLocalPriceReductionActivity, presenter: MvpPresenter<*>) {
            target.translationPresenter = presenter as TranslationPresenter
        }

        override fun providePresenter(delegateTag: CPLocalPriceReductionActivity): MvpPresenter<*> {
            return TranslationPresenter()
        }
    }

    inner class LocalPriceReductionPresenterBinder: PresenterField<CPLocalPriceReductionActivity>(
        "localPriceReductionPresenter", null, LocalPriceReductionPresenter::class.java) {

        override fun bind(target: CPLocalPriceReductionActivity, presenter: MvpPresenter<*>) {
            target.localPriceReductionPresenter = presenter as LocalPriceReductionPresenter
        }

        override fun providePresenter(delegateTag: CPLocalPriceReductionActivity): MvpPresenter<*> {
            return LocalPriceReductionPresenter()
        }
    }

    /**
     * The screen's three binders come first, and the base class fields are appended after them.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CPLocalPriceReductionActivity>> {
        val fields = mutableListOf<PresenterField<in CPLocalPriceReductionActivity>>(
            TimeCheckPresenterBinder(),
            TranslationPresenterBinder(),
            LocalPriceReductionPresenterBinder()
        )
        // Without this line the presenters declared in BaseActivity would never be created or
        // bound for this screen.
        fields.addAll(`BaseActivity$$PresentersBinder`().presenterFields)
        return fields
    }
}
