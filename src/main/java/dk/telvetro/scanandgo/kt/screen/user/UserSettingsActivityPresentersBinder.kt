/*
 * Binds the activity's three presenter fields for Moxy. getPresenterFields returns one
 * PresenterField for each field, and each one gives the field name, a null tag and the presenter
 * class. Through providePresenter, each entry creates its presenter with a no-argument
 * constructor. Through bind, it writes the instance into the activity's lateinit field, and the
 * activity can only use a presenter after that assignment.
 */
package dk.telvetro.scanandgo.kt.screen.user

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `UserSettingsActivity$$PresentersBinder` : PresenterBinder<UserSettingsActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in UserSettingsActivity>> {
        val presenters:MutableList<PresenterField<in UserSettingsActivity>> = mutableListOf()
        // There is one entry for each @InjectPresenter field. A field without an entry would stay
        // uninitialized and throw when first read.
        presenters.add(ProfilePresenterBinder())
        presenters.add(UpdProfilePresenterBinder())
        presenters.add(MembershipPresenterBinder())
        return presenters
    }

    internal inner class ProfilePresenterBinder: PresenterField<UserSettingsActivity>("profilePresenter",null, ProfilePresenter::class.java) {
        override fun bind(target: UserSettingsActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the class passed to the constructor, and a different presenter
            // type would throw ClassCastException here.
            target.profilePresenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegateTag: UserSettingsActivity): MvpPresenter<*> {
            // The activity is not used, and every call returns a new presenter.
            return ProfilePresenter()
        }

    }

    internal inner class MembershipPresenterBinder: PresenterField<UserSettingsActivity>("membershipPresenter",null, MembershipPresenter::class.java) {
        override fun bind(target: UserSettingsActivity, presenter: MvpPresenter<*>) {
            target.membershipPresenter = presenter as MembershipPresenter
        }

        override fun providePresenter(delegateTag: UserSettingsActivity): MvpPresenter<*> {
            return MembershipPresenter()
        }

    }


    internal inner class UpdProfilePresenterBinder: PresenterField<UserSettingsActivity>("updProfilePresenter",null, UpdateProfilePresenter::class.java) {
        override fun bind(target: UserSettingsActivity, presenter: MvpPresenter<*>) {
            target.updProfilePresenter = presenter as UpdateProfilePresenter
        }

        override fun providePresenter(delegateTag: UserSettingsActivity): MvpPresenter<*> {
            return UpdateProfilePresenter()
        }

    }
}
