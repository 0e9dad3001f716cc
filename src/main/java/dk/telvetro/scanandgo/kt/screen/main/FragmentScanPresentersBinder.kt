/*
 * Tells Moxy how to create each presenter that FragmentScan holds and how to attach it. Moxy reads
 * the list of presenter fields and asks a field for a new presenter through providePresenter when
 * it needs one. It then hands that presenter back through bind, which casts it and stores it in
 * the matching fragment property. Each binder's tag, null id and presenter class describe one
 * presenter, and bind must receive an instance of that same class or the cast throws.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.kt.screen.card.CardsPresenter
import dk.telvetro.scanandgo.kt.screen.user.ProfilePresenter
import dk.telvetro.scanandgo.kt.screen.user.UpdateProfilePresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FragmentScan$$PresentersBinder` :
	PresenterBinder<FragmentScan>() {

	/**
	 * Builds a new list of eight fields on every call, one for each presenter property, so adding
	 * a presenter needs both a binder class and an entry here.
	 */
	override fun getPresenterFields(): MutableList<PresenterField<in FragmentScan>> {
		return mutableListOf(
			ScannerPresenterBinder(),
			CheckinPresenerBinder(),
			RemoteConfigPresenterBinder(),
			ProfilePresenterBinder(),
			BasketStatusPresenterBinder(),
			StoresPresenterBinder(),
			CardsPresenterBinder(),
			UpdateProfilePresenterBinder()
		)
	}

	inner class ScannerPresenterBinder :
		PresenterField<FragmentScan>(
			"scp",
			null,
			ScannerPresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.scannerPresenter = presenter as ScannerPresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			// Returns a new instance with no arguments, and Moxy decides whether this runs or an
			// existing presenter is reused.
			return ScannerPresenter()
		}
	}

	inner class CheckinPresenerBinder :
		PresenterField<FragmentScan>(
			"checkinPresener",
			null,
			CheckinPresener::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.checkinPresener = presenter as CheckinPresener
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			// This is the only binder here that gets its presenter from the fragment itself;
			// createTracker() must return non-null, or the !! throws a NullPointerException.
			return fragment.createTracker()!!
		}
	}

	inner class RemoteConfigPresenterBinder :
		PresenterField<FragmentScan>(
			"remoteConfigPresenter",
			null,
			RemoteConfigPresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.remoteConfigPresenter = presenter as RemoteConfigPresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			return RemoteConfigPresenter()
		}
	}

	inner class ProfilePresenterBinder :
		PresenterField<FragmentScan>(
			"profilePresenter",
			null,
			ProfilePresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.profilePresenter = presenter as ProfilePresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			return ProfilePresenter()
		}
	}

	inner class BasketStatusPresenterBinder :
		PresenterField<FragmentScan>(
			"basketStatusPresenter",
			null,
			BasketStatusPresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.basketStatusPresenter = presenter as BasketStatusPresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			return BasketStatusPresenter()
		}
	}

	inner class StoresPresenterBinder :
		PresenterField<FragmentScan>(
			"storesPresenter",
			null,
			StoresPresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.storesPresenter = presenter as StoresPresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			return StoresPresenter()
		}
	}

	inner class CardsPresenterBinder :
		PresenterField<FragmentScan>(
			"cardsPresenter",
			null,
			CardsPresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.cardsPresenter = presenter as CardsPresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			// CardsPresenter and the two profile presenters come from other screen packages and
			// are bound the same way.
			return CardsPresenter()
		}
	}

	inner class UpdateProfilePresenterBinder :
		PresenterField<FragmentScan>(
			"updateProfilePresenter",
			null,
			UpdateProfilePresenter::class.java
		) {
		override fun bind(fragment: FragmentScan, presenter: MvpPresenter<*>) {
			fragment.updateProfilePresenter = presenter as UpdateProfilePresenter
		}

		override fun providePresenter(fragment: FragmentScan): MvpPresenter<*> {
			return UpdateProfilePresenter()
		}
	}
}
