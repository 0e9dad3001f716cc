/*
 * Hosts the scan fragment and keeps the user from scanning until login, account linking and card
 * setup are done. onCreate calls checkOnboarding, which either opens the enroll screen for login
 * or loads cards, may open add-card through startEnroll, and otherwise attaches the scanner
 * fragment. Results come back through onActivityResult, which reruns checkOnboarding after a card
 * is added or attaches the fragment after login. State is shared through AccountHolder and
 * Preferences, and coroutines with short delays put the fragment in place before onEnrollCompleted
 * is called on it.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.DialogUtils
import dk.telvetro.scanandgo.kt.screen.dev.DeveloperActivity
import dk.telvetro.scanandgo.kt.feature.tt2.TT2Service
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenter
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenterView
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.ActivityMainBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.ParametersProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

open class ScannerActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
		CardsPresenterView {
	@InjectPresenter
	lateinit var cardsPresenter: CardsPresenter

	/**
	 * Created once on first use, so every setFragment call and result handler works on the same
	 * fragment instance.
	 */
	protected val scannerFragment by lazy {
		FragmentScan()
	}

	override fun onCadsLoaded(cards: PaymentMeans) {}
	override fun onCardRemoved() {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		checkOnboarding()
	}

	private fun doLogout(message: Int, reason: String? = null) {
		// The email is read before AccountHolder.reset so it comes from the profile in use at
		// logout; the dialog's action then reopens the enroll screen for login.
		Preferences.lastUsedEmail = AccountHolder.profile.email
		AccountHolder.reset(reason)

		showNeutral(message) {
			startActivityForResult(enrollIntent(), RequestCode.IDP_LOGIN.ordinal)
		}
	}

	/** Asks before logging out from the sidebar. */
	fun showLogoutDialog() {
		DialogUtils.showSmallAlert(this,
			getString(R.string.S31_LogoutTitle),
			getString(R.string.S31_LogoutMessage),
			null,
			getString(R.string.S31_LogoutDialogBtn),
			getString(R.string.Common_Cancel),
			null,
			{ doLogout(R.string.S31_LogoutTitle, "sidebar logout") })
	}

	/** Turns on developer mode (reached by the sidebar's hidden tap sequence) and opens its screen. */
	fun enableDevMode() {
		Preferences.changeDevMode(true)
		startActivity<DeveloperActivity>()
	}

	fun checkOnboarding() {
		if(isDestroyed)
			return

		// Any one of the three conditions sends the user to enrollment, and the result returns
		// under IDP_LOGIN in onActivityResult.
		if(!AccountHolder.profile.isLoggedIn || !AccountHolder.isAccountLinked() || JwtUtil.isMitIdStepRequired()) {
			startActivityForResult(enrollIntent(), RequestCode.IDP_LOGIN.ordinal)
			return
		}

		cardsPresenter.loadCards(true, true)

		// With needCard and checkIdp both false, startEnroll skips both login branches and returns
		// false at the card check, so the else branch attaches the fragment.
		if (startEnroll(false, false))
			return
		else {
			GlobalScope.launch(Dispatchers.Main) {
				setFragment(R.id.MainScan_Container, scannerFragment, false)
				// The 300 ms gap comes after setFragment so that the fragment is in place before
				// onEnrollCompleted runs on it.
				delay(300)
				scannerFragment.onEnrollCompleted()
			}
		}

		// With no sgpPhoneId, SGP enrollment runs on the IO dispatcher. The profile is assigned
		// back so AccountHolder stores any changes, and a failure is only printed, so the screen
		// carries on.
		if(AccountHolder.profile.sgpPhoneId.isNullOrEmpty()) {
			GlobalScope.launch(Dispatchers.IO) {
				try {
					val profile = AccountHolder.profile
					EnrollPresenter().enrollSgp(profile, "scan screen - check onboarding")
					AccountHolder.profile = profile
				} catch (e: Throwable) {
					e.printStackTrace()
				}
			}
		}
	}

	override fun onPause() {
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		// Applied only when a color is configured: a dark bar background gets light icons, and a
		// light one gets dark icons.
		ParametersProvider.instance.scannerAndroidUISystemBarBackgroundColor?.also { color ->
			window?.apply {
				statusBarColor = color
			}
			if(ParametersProvider.instance.scannerAndroidUISystemBarBackgroundIsDark) {
				setupLightStatusBarIconsColor()
			}
			else {
				setupDarkStatusBarIconsColor()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// The checkout call is launched in GlobalScope, so it is not cancelled with this activity.
		GlobalScope.launch {
			TT2Service.onStoreCheckout()
		}
	}

	/**
	 * Returns true only when it opened another screen for login or for adding a card. It returns
	 * false when nothing is needed or when an exception was logged. Example: with needCard and
	 * checkIdp true, a linked account, no MitID step and no cards, it opens ADD_CARD and returns
	 * true.
	 */
	fun startEnroll(needCard: Boolean = true, checkIdp: Boolean = true, prePaymentMode: Boolean = false): Boolean {
		var result = false
		try {
			if (!AccountHolder.isAccountLinked() && checkIdp) {
				startActivityForResult(enrollIntent().putExtra("checkCardsExists", false),
						RequestCode.IDP_LOGIN.ordinal)
			}
			else if (checkIdp && JwtUtil.isMitIdStepRequired(prePaymentMode)) {
				// The preference is reset with the current ID token when a token manager is set.
				Preferences.resetNemOrMirIdAlreadyAskedWhenUnderExternalTokenManagement(ParametersProvider.instance.idpTokensManager?.getIdToken() ?: "")
				startActivityForResult(enrollIntent().putExtra("checkCardsExists", false),
						RequestCode.IDP_LOGIN.ordinal)
			}
			else if (!needCard || AccountHolder.getCards().toList().isNotEmpty())
				return result
			else
				startActivityForResult(addCardIntent("pinRequired" to false), RequestCode.ADD_CARD.ordinal)
			result = true
		} catch (e: Exception) {
			AppLog.ex(LogCategory.Scan, e)
		}
		return result
	}

	fun showManualStoreDialog() {
		scannerFragment.showManualStoreDialog()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	
		if (requestCode == RequestCode.ENABLE_LOCATION.ordinal) {
			// If the user declines location, the screen closes.
			if (resultCode != Activity.RESULT_OK) {
				finish()
				return
			}
		}
	
		if (requestCode == RequestCode.ADD_CARD.ordinal) {
			if (resultCode == Activity.RESULT_OK) {
				// Once a card is added, onboarding runs again. If the scanner is visible, any
				// payment waiting for sync is retried.
				checkOnboarding()
				if (scannerFragment.isVisible) {
					scannerFragment.clickPaymentButtonIfWaitForSync()
				}
			}
		}
		else if (requestCode == RequestCode.IDP_LOGIN.ordinal) {
			when (resultCode) {
				Activity.RESULT_OK -> {
					scannerFragment.autoPermissions = false
					var showSuccessDialog = false
					// The success dialog is tried only when the cart is empty. If it is shown, its
					// Next button calls onEnrollCompleted, so the coroutine skips that call to
					// avoid running it twice.
					if (AccountHolder.shoppingCart.items.isEmpty()) {
						showSuccessDialog = showEnrollSuccessDialog()
					}
					GlobalScope.launch(Dispatchers.Main) {
						setFragment(R.id.MainScan_Container, scannerFragment, false)
						delay(300)
						if(!showSuccessDialog)
							scannerFragment.onEnrollCompleted()
					}
				}
				// Cancelling login closes the activity.
				Activity.RESULT_CANCELED -> finish()
			}
		}
	}

	private fun showEnrollSuccessDialog(): Boolean {
		// When an external token manager is set, no success dialog is shown.
		if (ParametersProvider.instance.idpTokensManager != null)
			return false
		val dialog = Dialog(this, R.style.sagFullScreenDialogStyle)
		dialog.setCancelable(false)
		dialog.setContentView(R.layout.dialog_enroll_success)
		dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
		// Next dismisses the dialog and installs the cover view, then calls onEnrollCompleted 100
		// ms later.
		dialog.findViewById<TextView>(R.id.btnNext)?.onClick {
			dialog.dismiss()

			scannerFragment.installCoverView()
			GlobalScope.launch(Dispatchers.Main) {
				delay(100)
				scannerFragment.onEnrollCompleted()
			}
		}
		dialog.findViewById<TextView>(R.id.messageBullet).text =
				StringUtils.getStringOverride(ParametersProvider.getContext(), "EnrollSuccess_Message_Descr_Second")

		dialog.findViewById<TextView>(R.id.message).text =
				StringUtils.getStringOverride(ParametersProvider.getContext(), "EnrollSuccess_Message")

		dialog.findViewById<TextView>(R.id.message2).text =
				StringUtils.getStringOverride(ParametersProvider.getContext(), "EnrollSuccess_Message_Descr_First")

		dialog.findViewById<TextView>(R.id.message4).text =
				StringUtils.getStringOverride(ParametersProvider.getContext(), "EnrollSuccess_Message_Descr_Third")
		
		// The dialog is shown only if the activity is not finishing and the dialog window is not
		// already active. The fragment is attached first, and true is returned only when the
		// dialog is shown.
		if (!isFinishing && !(dialog.window?.isActive == true)) {
			setFragment(R.id.MainScan_Container, scannerFragment, false)
			dialog.show()
			return true
		}
		
		return false
	}
}
