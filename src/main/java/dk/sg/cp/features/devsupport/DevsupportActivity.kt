/*
 * Developer support screen that binds each control of the inflated layout to a debug action. The
 * actions open feature screens, send test log entries through the injected backend API, test
 * Firestore read access, or change persisted AppSettings and App flags. Many actions only set a
 * flag and then call finish, leaving the flag for other code to read. updateDynamicInfo re-reads
 * the values that change while the screen is open, and it runs again after each action that alters
 * them. Logout goes through the inherited presenter, and the logout success and error overrides
 * either close this screen or restore its logout button.
 */
package dk.sg.cp.features.devsupport

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPBAseResponse
import dk.sg.cp.api.CPLog
import dk.sg.cp.api.CPLogErrorData
import dk.sg.cp.api.CPLogEventData
import dk.sg.cp.api.CPStatusResult
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.ActivityDevsupportBinding
import dk.sg.cp.ext.copyToClipboard
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsActivity
import dk.sg.cp.features.cards.ui.FragmentDevSupportActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.features.gamification.ui.GamificationActivity
import dk.sg.cp.features.localpricereduction.ui.CPLocalPriceReductionActivity
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.notifications.ui.NotificationPermissionSheetFragment
import dk.sg.cp.features.sag.ui.SAGSlideInBottomSheetFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.SingleChoiceDialog
import dk.sg.cp.ui.IDPFakeLoginActivity
import dk.sg.cp.ui.IDPLoginActivity
import java.text.SimpleDateFormat
import java.util.Date
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The inflate reference is handed to BaseActivity; configure reads binding only after
 * super.onCreate has returned.
 */
class DevsupportActivity : BaseActivity<ActivityDevsupportBinding>(ActivityDevsupportBinding::inflate) {

	/**
	 * Koin's inject is lazy, so the API is resolved the first time a test event or error is sent.
	 */
	val backendApi: CBPackendApi by inject()

	// first %s is the requested width, second %s is a cache-busting value
	private val cloudFlareImageTestUrl = "https://dam-publisher.example/cdn-cgi/image/width=%s,quality=75/services/assets.img/id/6f694273-5346-47d7-8f4c-d811ca270c47/source/Envision/sourceId/59214_81_01.tif/SIZE/DEFAULT.jpg?random=%s"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// All wiring happens once, at creation; labels show AppSettings as they were then, except
		// those that updateDynamicInfo and the click handlers refresh.
		configure()
	}

	private fun configure() {

		// For example, versionName 1.2 and versionCode 45 give the subtitle "v.1.2 build 45".
		val versionInfo = "v." + App.versionName + " build " + App.versionCode
		binding.viewAppbar.subtitle = versionInfo

		binding.appleSignIn.setOnClickListener {
			// Opens the IDP login screen with an empty emailOrPhone and a fixed provider URL, with
			// FLAG_ACTIVITY_NEW_TASK added to the intent.
			startActivity(
				intentFor<IDPLoginActivity>("emailOrPhone" to "", "idpURL" to "https://t-idp.example/provider/appleId")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			)
		}

		binding.btnDevLogout.setOnClickListener {
			askAndDeleteUser()
		}
		binding.btnAddCard.setOnClickListener {
			startActivity<AddCardActivity>()
		}
		binding.btnCardsList.setOnClickListener {
			startActivity<CardsActivity>()
		}
		binding.btnGigyaWebViewLogin.setOnClickListener {
			startActivity<IDPFakeLoginActivity>()
		}
		binding.btnOpenNotificationDialog.setOnClickListener {
			showNotificationPermissionDialog()
		}
		binding.shoppingListSecurity.setOnClickListener {
			testShoppingListSecuritySecurity()
		}
		binding.localPriceReduction.setOnClickListener {
			startActivity<CPLocalPriceReductionActivity>()
		}
		binding.btnTriggerEvent.setOnClickListener {
			triggerTestEvent()
		}
		binding.btnTriggerError.setOnClickListener {
			triggerTestError()
		}
		binding.btnResetShoppingListMatchTs.setOnClickListener {
			resetLastOffersMatchTs()
		}
		// Unlike the other screen launchers, this one also closes the developer screen.
		binding.btnGamification.onClick {
			startActivity<GamificationActivity>()
			finish()
		}
		binding.btnTraceId.setOnClickListener {
			AppSettings.installId.copyToClipboard("Client Trace ID was copied to clipboard")
		}
		binding.btnErrorTraceId.setOnClickListener {
			AppSettings.errorTraceId.copyToClipboard("Error Trace ID was copied to clipboard")
		}
		// The three buttons differ only in the width they request; each one shows the result in
		// the image overlay that devBtnCloseImageTest and the back key hide.
		binding.btnDevScaleImageLarge.setOnClickListener { performCloudFlareScaneTestLarge() }
		binding.btnDevScaleImageMedium.setOnClickListener { performCloudFlareScaneTestMedium() }
		binding.btnDevScaleImageSmall.setOnClickListener { performCloudFlareScaneTestSmall() }
		binding.devBtnCloseImageTest.setOnClickListener { binding.devImageTestRoot.visibility = View.GONE }
		// Both card buttons store a status string, set App.shouldCheckCardExpiry and close the
		// screen; nothing here performs the check.
		binding.btnExpiredCardNotification.setOnClickListener { triggerCardExpiredNotification("someCardsExpired") }
		binding.btnExpiringCardNotification.setOnClickListener { triggerCardExpiredNotification("someCardsExpiring") }
		binding.btnRateUsNotification.setOnClickListener { triggerRateUsNotification() }

		binding.btnPrepareSAG.setOnClickListener {
			// Callbacks are assigned before show, so the sheet already has them when its buttons
			// are tapped; both callbacks dismiss the sheet.
			val bottomSheet = SAGSlideInBottomSheetFragment()
			bottomSheet.onConfirm = {
				bottomSheet.dismiss()
				Toast.makeText(this@DevsupportActivity, "Not Implemented", Toast.LENGTH_LONG).show()
			}
			bottomSheet.onCancel = {
				bottomSheet.dismiss()
			}
			bottomSheet.show(supportFragmentManager, "SAGSlideInBottomSheetFragment")
		}

		// Each of the three buttons opens FragmentDevSupportActivity with a different "frag"
		// extra: moneyBack, refund or callService.
		binding.btnMoneyBackFragment.setOnClickListener {
			startActivity<FragmentDevSupportActivity>("frag" to "moneyBack")
		}
		binding.btnRefundFragment.setOnClickListener {
			startActivity<FragmentDevSupportActivity>("frag" to "refund")
		}
		binding.btnCallServiceFragment.setOnClickListener {
			startActivity<FragmentDevSupportActivity>("frag" to "callService")
		}

		binding.btnTraceId.text = "Client Trace ID: ${AppSettings.installId}"
		// The label uses the token read now, but the click handler reads AppSettings.userToken
		// again, so it copies the current token and does nothing when there is none.
		val appToken = AppSettings.userToken
		binding.btnAppToken.text = "JWT Token: ${appToken ?: "Not Logged In"}"
		binding.btnAppToken.setOnClickListener {
			AppSettings.userToken?.let { token ->
				token.copyToClipboard("JWT Token was copied to clipboard")
			}
		}
		// Fills the labels that later actions change, such as the error trace ID and the last
		// offers match time.
		updateDynamicInfo()

		binding.viewAppbar.setNavigationOnClickListener {
			finish()
		}

		// The checked state is set before the listener is attached, so loading the stored value
		// does not write it back.
		binding.btnUseRefundMockData.isChecked = AppSettings.allowUseRefundMockData
		binding.btnUseRefundMockData.setOnCheckedChangeListener { _, isChecked ->
			AppSettings.allowUseRefundMockData = isChecked
		}
		// The Polish flow switch is shown only when the language picker branding flag is on, but
		// its listener is attached in every case.
		binding.btnUseCPflowInPolish.visibility = if (BrandingUtil.isShowLangPicker) View.VISIBLE else View.GONE
		binding.btnUseCPflowInPolish.isChecked = AppSettings.allowCPflowInPolish
		binding.btnUseCPflowInPolish.setOnCheckedChangeListener { _, isChecked ->
			AppSettings.allowCPflowInPolish = isChecked
		}
		// Only the flag is cleared; no label changes, so nothing on screen confirms the reset.
		binding.nettoLocationReset.setOnClickListener {
			AppSettings.gpsPermissionGetFirstTime = false
		}
		// The interval shown here is kept between 0 and 10 by increaseClick and decreaseClick.
		binding.days.text = AppSettings.receiptsSyncInterval.toString()
		binding.increase.setOnClickListener {
			increaseClick()
		}
		binding.decrease.setOnClickListener {
			decreaseClick()
		}

		// In the else branch, the empty onClick blocks replace any earlier handler, so the hidden
		// rows do nothing.
		if (BrandingUtil.isShowLangPicker) {
			binding.nettoLangChooser.visibility = View.VISIBLE
			binding.nettoLangChooser.onClick {
				startActivity(intentFor<CPNettoExplainer>())
			}
			binding.storeFinder.visibility = View.VISIBLE
			binding.storeFinder.onClick {
				startActivity(intentFor<StoreFinder>())
			}
		} else {
			binding.nettoLangChooser.visibility = View.GONE
			binding.nettoLangChooser.onClick { }

			binding.storeFinder.visibility = View.GONE
			binding.storeFinder.onClick { }
		}
		binding.resetPermissionStorage.onClick {
			resetPermissionSavedData()
		}

		// Store IDs are filled only under the same branding flag; otherwise layoutSelectedStore
		// keeps the visibility set in the layout.
		if (BrandingUtil.isShowLangPicker) {
			binding.layoutSelectedStore.setVisible(true)
			binding.tvPriceScannerID.text = AppSettings.defaultPrepickedStore.sapSiteId
			binding.tvShoppingListID.text = AppSettings.defaultShoppingListStore.sapSiteId
			binding.tvNewsFeedID.text = AppSettings.defaultNewsFeedStore.sapSiteId
		}

		binding.layoutAppLanguage.setVisible(true)
		binding.layoutAppLanguage.setOnClickListener {
			showLanguagePicker()
		}
		// This code-to-label mapping must match the entries of R.array.language_array, because
		// showLanguagePicker converts the selected label back to a code. A null or unknown code
		// shows "Danish".
		val currentLang = AppSettings.nettoAppLang
		binding.tvCurrentLanguage.text = when (currentLang) {
			"de" -> "Germany"
			"en" -> "English"
			"pl" -> "Polish"
			"zu" -> "Zulu"
			else -> "Danish"
		}

		// The whole marketing consent block is shown and wired only when the branding requires
		// consent updates.
		if (BrandingUtil.isRequireMarketingConsentUpdate) {
			binding.layoutMarketingConsent.setVisible(true)

			// Sets both App flags and closes the screen, so the consent dialog is left to
			// whichever code reads these flags.
			binding.tvShowUpdateMarketingConsentDialog.onClick {
				App.shouldShowMarketingConsent = true
				App.isShouldCheckForMarketingConsent = true
				finish()
			}

			binding.tvCurrentConsentVersion.text = AppSettings.marketingConsentVersion
			// On OK, the entered text is stored (an empty string is accepted), the version is
			// marked as updated and the screen closes. Cancel changes nothing.
			binding.layoytUpdateConsentVersion.onClick {
				val ed = EditText(this@DevsupportActivity)
				ed.setText(binding.tvCurrentConsentVersion.text)
				AlertDialog.Builder(this@DevsupportActivity)
					.setTitle("Update Consent Version")
					.setView(ed)
					.setPositiveButton("OK") { dialog, _ ->
						dialog.dismiss()
						val enteredValue = ed.text.toString()
						binding.tvCurrentConsentVersion.text = enteredValue
						AppSettings.marketingConsentVersion = enteredValue
						App.isMarketingConsentVersionUpdated = true
						App.isShouldCheckForMarketingConsent = true
						finish()
					}
					.setNegativeButton("Cancel", null)
					.create().show()
			}

			// Simulates a consent error by setting the error flag and the send-log flag, then
			// closes the screen.
			binding.tvDocVersionUpdateConsentError.onClick {
				AppSettings.marketingConsentError = true
				AppSettings.sendMarketingConsentErrorLog = true
				App.isShouldCheckForMarketingConsent = true
				finish()
			}

		}

		binding.tvShowCookieConsent.setOnClickListener {
			AppSettings.shouldShowCookieConsentPopup = true
			finish()
		}

		// Without animation support, the age verification button keeps its layout visibility and
		// gets no listener.
		if (BrandingUtil.isAnimationSupported) {
			binding.btnAgeVerificationSuccess.setVisible(true)
			binding.btnAgeVerificationSuccess.setOnClickListener {
				AppSettings.shouldShowAgeVerificationSuccessScreen = true
				finish()
			}
		}

		// When there is no membership info, both membership labels keep their layout text.
		val membershipInfo = AppSettings.membershipInfo
		if (membershipInfo != null) {
			binding.tvMembershipID.text = membershipInfo.membershipId
			binding.tvMembershipNumber.text = membershipInfo.membershipNumber
		}
	}


	/**
	 * Passes true for camera, read storage and write storage, so each is marked as a first-time
	 * permission request again.
	 */
	private fun resetPermissionSavedData() {
		AppSettings.firstTimeAskingPermission(Manifest.permission.CAMERA, true)
		AppSettings.firstTimeAskingPermission(Manifest.permission.READ_EXTERNAL_STORAGE, true)
		AppSettings.firstTimeAskingPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
	}
	/**
	 * The upper bound is 10 and is enforced by skipping the write. For example, 10 becomes 11,
	 * which is rejected, so both the setting and the label stay at 10.
	 */
	private fun increaseClick() {
		val receiptsSyncInterval = AppSettings.receiptsSyncInterval + 1L
		if (receiptsSyncInterval <= 10) {
			AppSettings.receiptsSyncInterval = receiptsSyncInterval
			binding.days.text = "$receiptsSyncInterval"
		}
	}

	/**
	 * The lower bound is 0 and is enforced by clamping, so the write always happens. For example,
	 * 0 becomes -1, which is clamped, and 0 is stored again.
	 */
	private fun decreaseClick() {
		var receiptsSyncInterval = AppSettings.receiptsSyncInterval - 1L
		if (receiptsSyncInterval <= 0) {
			receiptsSyncInterval = 0
		}

		AppSettings.receiptsSyncInterval = receiptsSyncInterval
		binding.days.text = "$receiptsSyncInterval"
	}

	private fun resetLastOffersMatchTs() {
		// A value of 0 makes updateDynamicInfo show "n/a" in the reset button label.
		AppSettings.lastOffersMatchCompletedTs = 0
		updateDynamicInfo()
		App.longToast("Last offers match TS was reset. You will need to exit and enter the shopping lists section again to trigger the global matching process.")
	}

	override fun onBackPressed() {
		// When the image test overlay is open, back closes it instead of leaving the screen.
		if (binding.devImageTestRoot.visibility == View.VISIBLE) {
			binding.devImageTestRoot.visibility = View.GONE
		} else {
			super.onBackPressed()
		}
	}

	private fun performCloudFlareScaneTestLarge() {
		// String.format fills the width and then the random parameter; all three sizes pass "1" as
		// the second value.
		val newUrl = String.format(cloudFlareImageTestUrl, "800", "1")
		showNetworkImage("W = 800 px", newUrl)
	}

	private fun performCloudFlareScaneTestMedium() {
		val newUrl = String.format(cloudFlareImageTestUrl, "200", "1")
		showNetworkImage("W = 200 px", newUrl)
	}

	private fun performCloudFlareScaneTestSmall() {
		val newUrl = String.format(cloudFlareImageTestUrl, "50", "1")
		showNetworkImage("W = 50 px", newUrl)
	}

	private fun showNetworkImage(title: String, imageUrl: String) {

		// Glide shows the placeholder while loading and the error drawable if the load fails; the
		// overlay below becomes visible right away, before the image arrives.
		GlideApp
			.with(binding.devImageTest)
			.load(imageUrl)
			.error(R.drawable.ic_error_outline_white_24dp)
			.placeholder(R.drawable.ic_cloud_download_white_24dp)
			.optionalCenterCrop()
			.into(binding.devImageTest)
		binding.devImageTestTitle.text = title
		binding.devImageTestRoot.visibility = View.VISIBLE
	}

	/**
	 * Each call replaces the S43 switch listener with an identical one, and it sets the checked
	 * state before doing so, so refreshing never writes the setting.
	 */
	private fun updateDynamicInfo() {
		binding.btnErrorTraceId.text = "Error Trace ID: ${AppSettings.errorTraceId}"
		binding.btnAllowSharedElementTransitionToS43.isChecked = AppSettings.allowSharedElementAnimationToS43
		binding.btnAllowSharedElementTransitionToS43.setOnCheckedChangeListener { buttonView, isChecked ->
			AppSettings.allowSharedElementAnimationToS43 = isChecked
		}
		val lastOfferMatchTs = AppSettings.lastOffersMatchCompletedTs
		val dateStr = if (lastOfferMatchTs > 0) {
			// The timestamp is in epoch milliseconds and is formatted in the device's default time
			// zone and locale; the 0 set by resetLastOffersMatchTs gives "n/a".
			SimpleDateFormat("dd.MM.yyyy HH:mm").format(Date(lastOfferMatchTs))
		} else {
			"n/a"
		}
		binding.btnResetShoppingListMatchTs.text = "Reset Last Offers Match TS ($dateStr)"
	}

	private fun triggerTestEvent() {
		// The request is enqueued asynchronously; on Android, Retrofit delivers both callbacks on
		// the main thread, and each one reports either the throwable message or the HTTP code.
		backendApi.service().log(CPLog("This is a test event, triggered from devsupport",
			"Event", event = CPLogEventData("DevsupportTestEvent", "DevSupport")
		)).enqueue(object : Callback<CPBAseResponse> {
			override fun onFailure(call: Call<CPBAseResponse>, t: Throwable) {
				showMessage("Event triggered with error: ${t.message}")
			}

			override fun onResponse(call: Call<CPBAseResponse>, response: Response<CPBAseResponse>) {
				showMessage("Event triggered with response code: ${response.code()}")
			}
		})
	}

	private fun triggerTestError() {
		// The ID is cleared and the label refreshed before the request, so the label shows an
		// empty ID until updateDynamicInfo runs again.
		AppSettings.errorTraceId = ""
		updateDynamicInfo()
		backendApi.service().log(CPLog("This is a test error, triggered from devsupport",
			"Error", error = CPLogErrorData("DevsupportTestError")
		)).enqueue(object : Callback<CPBAseResponse> {
			override fun onFailure(call: Call<CPBAseResponse>, t: Throwable) {
				showMessage("Error triggered with error: ${t.message}")
			}

			override fun onResponse(call: Call<CPBAseResponse>, response: Response<CPBAseResponse>) {
				showMessage("Error triggered with response code: ${response.code()}")
			}
		})
	}

	private fun askAndDeleteUser() {
		// Only a positive answer logs out; a negative answer does nothing.
		showQuestion("Are you sure you want to logout?", object : QuestionDialogCallback {
			override fun onPositiveAnswer() {
				doLogout()
			}

			override fun onNegativeAnswer() {}
		})
	}

	private fun doLogout() {
		// The progress panel replaces the logout button so logout cannot be started twice;
		// onShoppingListLogoutError reverses this swap.
		binding.logoutPannel.visibility = View.VISIBLE
		binding.btnDevLogout.visibility = View.GONE
		shoppingListActionsPresenter.logout()

		// The prepicked store is reset right away, without waiting for the logout result.
		AppSettings.resetPrepickedStore()
	}

	/**
	 * Both callers pass a status explicitly, so the empty default is not used here.
	 */
	private fun triggerCardExpiredNotification(status: String = "") {
		AppSettings.expiringCardStatus = status
		App.shouldCheckCardExpiry = true
		finish()
	}

	private fun triggerRateUsNotification() {
		AppSettings.rateUsRequested = true
		finish()
	}

	private fun testShoppingListSecuritySecurity() {
		// Reads at most 15 documents from the tenant's shoppingLists collection and reports either
		// the number returned or the failure message, with "Error" when the message is null.
		Firebase.firestore
			.collection("p-env")
			.document(BrandingUtil.getFirestoreTenatRootDocument())
			.collection("shoppingLists")
			.limit(15)
			.get()
			.addOnSuccessListener { documents ->
				showMessage("Querying ${documents.size()} items - Can read shopping list collection")
			}
			.addOnFailureListener { e ->
				showMessage(e.localizedMessage ?: "Error")
			}

	}

	override fun onLogoutSuccess(result: CPStatusResult) {
		super.onLogoutSuccess(result)
		// Goes through App.self.runOnUiThread so finish runs on the main thread, whatever thread
		// delivers the logout result.
		App.self.runOnUiThread {
			finish()
		}
	}

	override fun onShoppingListLogoutError(error: Throwable) {
		super.onShoppingListLogoutError(error)
		binding.logoutPannel.visibility = View.GONE
		binding.btnDevLogout.visibility = View.VISIBLE
	}

	private fun showLanguagePicker() {
		val allOptions = resources.getStringArray(R.array.language_array)
		val lang = AppSettings.nettoAppLang

		// The index mapping assumes this order in language_array: 0 Danish, 1 Germany, 2 Polish, 3
		// English, 4 Zulu. For example, "en" preselects index 3.
		val currentSelectedItem = when (lang) {
			"pl" -> 2
			"en" -> 3
			"zu" -> 4
			"de" -> 1
			else -> 0
		}

		// Choosing the already-selected row does nothing. Any other choice stores the new code,
		// flags the language change, clears the news feed store and restarts from SplashActivity.
		SingleChoiceDialog(
			title = "Change Language",
			initialPosition = currentSelectedItem,
			languages = allOptions,
			onSelectionComplete = { selectedPosition ->
				if (selectedPosition != currentSelectedItem) {
					// Maps by label text rather than by position, so a label that is not listed
					// falls back to "da".
					val newLangCode = when (allOptions[selectedPosition]) {
						"Zulu" -> "zu"
						"English" -> "en"
						"Polish" -> "pl"
						"Germany" -> "de"
						//Danish
						else -> "da"
					}
					AppSettings.nettoAppLang = newLangCode
					AppSettings.nettoLanguageChange = true
					AppSettings.defaultNewsFeedStore = CPStorePickerStore()
					binding.tvCurrentLanguage.text = allOptions[selectedPosition]
					val intent = Intent(this, SplashActivity::class.java)
					// NEW_TASK combined with CLEAR_TASK empties the existing task, including this
					// screen, before the splash screen starts.
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					startActivity(intent)
				}
			}
		).show(supportFragmentManager, "change_language")
	}

	private fun showNotificationPermissionDialog() {
		val bottomSheet = NotificationPermissionSheetFragment()
		// Both callbacks only dismiss the sheet, so this button just previews the notification
		// permission sheet.
		bottomSheet.onConfirm = {
			bottomSheet.dismiss()
		}
		bottomSheet.onCancel = {
			bottomSheet.dismiss()
		}
		bottomSheet.show(supportFragmentManager, "npsf")
	}

}
