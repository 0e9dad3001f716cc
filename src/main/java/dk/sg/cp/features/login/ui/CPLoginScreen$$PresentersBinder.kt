/*
 * Lets Moxy create, keep and inject the four presenters of CPLoginScreen. Each inner binder names
 * a field's tag and presenter class, builds a new presenter when asked, and assigns a presenter to
 * the screen's matching property. The base activity's binder adds its fields to the same list, so
 * the screen's inherited presenters are handled in one pass.
 */
package dk.sg.cp.features.login.ui

import dk.sg.cp.`BaseActivity$$PresentersBinder`
import dk.sg.cp.features.common.UserDeletionConfirmationPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.presenters.TokenRevocationPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Supplies the presenter fields for CPLoginScreen, its own first and then those of BaseActivity.
 */
class `CPLoginScreen$$PresentersBinder` : PresenterBinder<CPLoginScreen>() {

    /**
     * Builds a new list on each call, including a new base-activity binder.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in CPLoginScreen>> {
        val presenters = ArrayList<PresenterField<in CPLoginScreen>>(6)
        presenters.add(TimeCheckPresenterBinder())
        presenters.add(TranslationPresenterBinder())
        presenters.add(DeletionPresenterBinder())
        presenters.add(TokenRevocationPresenterBinder())
        presenters.addAll(`BaseActivity$$PresentersBinder`().getPresenterFields())
        return presenters
    }

    /**
     * The tag string is the name of the property that bind assigns.
     */
    inner class TimeCheckPresenterBinder : PresenterField<CPLoginScreen>(
        "timeCheckPresenter", null, TimeCheckPresenter::class.java
    ) {
        /**
         * The cast throws ClassCastException if a presenter of another class is passed; Moxy
         * passes the presenter it keeps for this field.
         */
        override fun bind(activity: CPLoginScreen, presenter: MvpPresenter<*>) {
            activity.timeCheckPresenter = presenter as TimeCheckPresenter
        }

        /**
         * This only creates the presenter; storing it and reusing it across recreation are left to
         * Moxy, which then calls bind.
         */
        override fun providePresenter(activity: CPLoginScreen): MvpPresenter<*> = TimeCheckPresenter()
    }

    inner class TranslationPresenterBinder : PresenterField<CPLoginScreen>(
        "translationPresenter", null, TranslationPresenter::class.java
    ) {
        override fun bind(activity: CPLoginScreen, presenter: MvpPresenter<*>) {
            activity.translationPresenter = presenter as TranslationPresenter
        }

        override fun providePresenter(activity: CPLoginScreen): MvpPresenter<*> = TranslationPresenter()
    }

    /**
     * Same pattern as above; the field is deletionPresenter, although the presenter is a
     * UserDeletionConfirmationPresenter.
     */
    inner class DeletionPresenterBinder : PresenterField<CPLoginScreen>(
        "deletionPresenter", null, UserDeletionConfirmationPresenter::class.java
    ) {
        override fun bind(activity: CPLoginScreen, presenter: MvpPresenter<*>) {
            activity.deletionPresenter = presenter as UserDeletionConfirmationPresenter
        }

        override fun providePresenter(activity: CPLoginScreen): MvpPresenter<*> = UserDeletionConfirmationPresenter()
    }

    inner class TokenRevocationPresenterBinder : PresenterField<CPLoginScreen>(
        "tokenRevocationPresenter", null, TokenRevocationPresenter::class.java
    ) {
        override fun bind(activity: CPLoginScreen, presenter: MvpPresenter<*>) {
            activity.tokenRevocationPresenter = presenter as TokenRevocationPresenter
        }

        override fun providePresenter(activity: CPLoginScreen): MvpPresenter<*> = TokenRevocationPresenter()
    }
}
