/*
 * Moxy presenter binder for SplashActivity. It reports the activity's own translationPresenter
 * field, followed by the fields inherited from BaseActivity's binder. For that field it creates a
 * TranslationPresenter when asked and writes it into the activity's lateinit property.
 */
package dk.sg.cp.features.common.ui

import dk.sg.cp.`BaseActivity$$PresentersBinder`
import dk.sg.cp.features.translation.TranslationPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SplashActivity>> {
        val presenters = ArrayList<PresenterField<in SplashActivity>>(1)
        presenters.add(TranslationPresenterBinder())
        // Base-class fields are appended after the activity's own field, which makes the list
        // larger than its initial capacity of 1.
        presenters.addAll(`BaseActivity$$PresentersBinder`().getPresenterFields())
        return presenters
    }

    /**
     * Describes the translationPresenter field by tag and presenter class, with null as the second
     * constructor argument.
     */
    inner class TranslationPresenterBinder : PresenterField<SplashActivity>(
        "translationPresenter", null, TranslationPresenter::class.java
    ) {

        override fun bind(activity: SplashActivity, presenter: MvpPresenter<*>) {
            activity.translationPresenter = presenter as TranslationPresenter
        }

        /**
         * Returns a new TranslationPresenter on every call.
         */
        override fun providePresenter(activity: SplashActivity): MvpPresenter<*> {
            return TranslationPresenter()
        }
    }
}
