/*
 * Developer support screen that wires each button to a debugging action: opening other screens,
 * toggling or resetting values in AppSettings, sending test log entries to the backend,
 * test-reading a Firestore collection and previewing a resized network image. configure runs once
 * from onCreate and attaches all click handlers. Actions that change values shown on screen call
 * updateDynamicInfo afterwards so the labels match AppSettings again. Logout is asynchronous:
 * doLogout starts it, and the result comes back through the onLogoutSuccess or
 * onShoppingListLogoutError overrides. The image preview uses an overlay (devImageTestRoot), which
 * the back button and the close icon both hide.
 */
package dk.sg.cp.ui

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toolbar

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
import dk.sg.cp.databinding.ActivityDevsupportBinding
import dk.sg.cp.ext.copyToClipboard
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsActivity
import dk.sg.cp.features.cards.ui.FragmentDevSupportActivity
import dk.sg.cp.features.devsupport.StoreFinder
import dk.sg.cp.features.gamification.ui.GamificationActivity
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.helpers.BrandingUtil

import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.newTask
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The base class receives the binding's inflate function, but this class reaches its views only
 * through the findViewById getters below.
 */
class DevsupportActivity : BaseActivity<ActivityDevsupportBinding>(ActivityDevsupportBinding::inflate) {

    /**
     * Each of these getters calls findViewById on every access, so no view reference is cached in
     * a field.
     */
    private val appleSignIn get() = findViewById<TextView>(R.id.appleSignIn)
    private val btnAddCard get() = findViewById<TextView>(R.id.btnAddCard)
    private val btnAllowSharedElementTransitionToS43 get() = findViewById<Switch>(R.id.btnAllowSharedElementTransitionToS43)
    private val btnAppToken get() = findViewById<TextView>(R.id.btnAppToken)
    private val btnCardsList get() = findViewById<TextView>(R.id.btnCardsList)
    private val btnDevLogout get() = findViewById<TextView>(R.id.btnDevLogout)
    private val btnDevScaleImageLarge get() = findViewById<Button>(R.id.btnDevScaleImageLarge)
    private val btnDevScaleImageMedium get() = findViewById<Button>(R.id.btnDevScaleImageMedium)
    private val btnDevScaleImageSmall get() = findViewById<Button>(R.id.btnDevScaleImageSmall)
    private val btnErrorTraceId get() = findViewById<TextView>(R.id.btnErrorTraceId)
    private val btnExpiredCardNotification get() = findViewById<TextView>(R.id.btnExpiredCardNotification)
    private val btnExpiringCardNotification get() = findViewById<TextView>(R.id.btnExpiringCardNotification)
    private val btnGamification get() = findViewById<TextView>(R.id.btnGamification)
    private val btnGigyaWebViewLogin get() = findViewById<TextView>(R.id.btnGigyaWebViewLogin)
    private val btnMoneyBackFragment get() = findViewById<TextView>(R.id.btnMoneyBackFragment)
    private val btnRateUsNotification get() = findViewById<TextView>(R.id.btnRateUsNotification)
    private val btnRefundFragment get() = findViewById<TextView>(R.id.btnRefundFragment)
    private val btnResetShoppingListMatchTs get() = findViewById<TextView>(R.id.btnResetShoppingListMatchTs)
    private val btnTraceId get() = findViewById<TextView>(R.id.btnTraceId)
    private val btnTriggerError get() = findViewById<TextView>(R.id.btnTriggerError)
    private val btnTriggerEvent get() = findViewById<TextView>(R.id.btnTriggerEvent)
    private val days get() = findViewById<TextView>(R.id.days)
    private val decrease get() = findViewById<Button>(R.id.decrease)
    private val devBtnCloseImageTest get() = findViewById<ImageView>(R.id.devBtnCloseImageTest)
    private val devImageTest get() = findViewById<ImageView>(R.id.devImageTest)
    private val devImageTestRoot get() = findViewById<FrameLayout>(R.id.devImageTestRoot)
    private val devImageTestTitle get() = findViewById<TextView>(R.id.devImageTestTitle)
    private val increase get() = findViewById<Button>(R.id.increase)
    private val logoutPannel get() = findViewById<LinearLayout>(R.id.logoutPannel)
    private val nettoLangChooser get() = findViewById<TextView>(R.id.nettoLangChooser)
    private val nettoLocationReset get() = findViewById<TextView>(R.id.nettoLocationReset)
    private val resetPermissionStorage get() = findViewById<TextView>(R.id.resetPermissionStorage)
    private val shoppingListSecurity get() = findViewById<TextView>(R.id.shoppingListSecurity)
    private val storeFinder get() = findViewById<TextView>(R.id.storeFinder)
    private val viewAppbar get() = findViewById<Toolbar>(R.id.viewAppbar)
    private val btnWelcomeScreen get() = findViewById<Button>(R.id.btnWelcomeScreen)

    /**
     * Koin injects the backend API lazily and resolves it on first use, which happens only when a
     * test event or error is sent.
     */
    val backendApi: CBPackendApi by inject()
    /**
     * The template has two %s slots, filled in order with the requested width and the value of the
     * random query parameter; all callers pass "1" for the second.
     */
    private val cloudFlareImageTestUrl: String = "https://dam-publisher.example/cdn-cgi/image/width=%s,quality=75/services/assets.img/id/6f694273-5346-47d7-8f4c-d811ca270c47/source/Envision/sourceId/59214_81_01.tif/SIZE/DEFAULT.jpg?random=%s"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // configure runs after super.onCreate so that any base-class setup is done before handlers
        // are attached.
        configure()
    }

    @SuppressLint("SetTextI18n")
    private fun configure() {
        viewAppbar.subtitle = "v." + App.versionName + " build " + App.versionCode

        appleSignIn.setOnClickListener {
            // Opens the IDP login with an empty emailOrPhone and a fixed provider URL, as a new
            // task.
            startActivity(intentFor<IDPLoginActivity>("emailOrPhone" to "", "idpURL" to "https://t-idp.example/provider/appleId").newTask())
        }

        btnDevLogout.setOnClickListener {
            askAndDeleteUser()
        }

        btnWelcomeScreen.setOnClickListener {
            AnkoInternals.internalStartActivity(this, CPLoginScreen::class.java, arrayOf())
        }

        btnAddCard.setOnClickListener {
            AnkoInternals.internalStartActivity(this, AddCardActivity::class.java, arrayOf())
        }

        btnCardsList.setOnClickListener {
            AnkoInternals.internalStartActivity(this, CardsActivity::class.java, arrayOf())
        }

        btnGigyaWebViewLogin.setOnClickListener {
            AnkoInternals.internalStartActivity(this, IDPFakeLoginActivity::class.java, arrayOf())
        }

        shoppingListSecurity.setOnClickListener {
            testShoppingListSecuritySecurity()
        }

        btnTriggerEvent.setOnClickListener {
            triggerTestEvent()
        }

        btnTriggerError.setOnClickListener {
            triggerTestError()
        }

        btnResetShoppingListMatchTs.setOnClickListener {
            resetLastOffersMatchTs()
        }

        // Anko's coroutine onClick opens the gamification screen and then closes this one, so back
        // does not return here.
        btnGamification.onClick {
            startActivity<GamificationActivity>()
            finish()
        }

        btnTraceId.setOnClickListener {
            // The trace ID is copied with a confirmation message passed to the copyToClipboard
            // extension.
            copyToClipboard(AppSettings.installId, "Client Trace ID was copied to clipboard")
        }

        btnErrorTraceId.setOnClickListener {
            copyToClipboard(AppSettings.errorTraceId, "Error Trace ID was copied to clipboard")
        }

        btnDevScaleImageLarge.setOnClickListener {
            performCloudFlareScaneTestLarge()
        }

        btnDevScaleImageMedium.setOnClickListener {
            performCloudFlareScaneTestMedium()
        }

        btnDevScaleImageSmall.setOnClickListener {
            performCloudFlareScaneTestSmall()
        }
        devBtnCloseImageTest.setOnClickListener {
            devImageTestRoot.visibility = View.GONE
        }

        // Status 2 is used for the expired-card case and 1 for the expiring-card case; both
        // handlers also close this screen.
        btnExpiredCardNotification.setOnClickListener {
            triggerCardExpiredNotification(2)
        }
        btnExpiringCardNotification.setOnClickListener {
            triggerCardExpiredNotification(1)
        }

        btnRateUsNotification.setOnClickListener {
            triggerRateUsNotification()
        }

        btnMoneyBackFragment.setOnClickListener {
            // Both fragment buttons open the same host activity, and the "frag" extra selects
            // which fragment it shows.
            AnkoInternals.internalStartActivity(this, FragmentDevSupportActivity::class.java, arrayOf("frag" to "moneyBack"))
        }

        btnRefundFragment.setOnClickListener {
            AnkoInternals.internalStartActivity(this, FragmentDevSupportActivity::class.java, arrayOf("frag" to "refund"))
        }

        // The client trace ID label is set only once here; the error trace ID label is set in
        // updateDynamicInfo because it can change while the screen is open.
        btnTraceId.text = "Client Trace ID: " + AppSettings.installId
        // With no stored token the label reads "Not Logged In", and the click handler below copies
        // nothing.
        btnAppToken.text = "JWT Token: " + (AppSettings.userToken ?: "Not Logged In")
        btnAppToken.setOnClickListener {
            AppSettings.userToken?.let { t -> copyToClipboard(t, "JWT Token was copied to clipboard") }
        }
        updateDynamicInfo()

        viewAppbar.setNavigationOnClickListener {
            finish()
        }

        nettoLocationReset.setOnClickListener {
            AppSettings.gpsPermissionGetFirstTime = false
        }

        // Shows the stored receipts sync interval; the increase and decrease handlers change it
        // within 0..10.
        days.text = AppSettings.receiptsSyncInterval.toString()
        increase.setOnClickListener {
            increaseClick()
        }
        decrease.setOnClickListener {
            decreaseClick()
        }

        // The branding flag decides whether two extra entries are shown; in the else branch they
        // are hidden and their handlers are replaced with empty ones.
        if (BrandingUtil.isShowLangPicker) {
            nettoLangChooser.visibility = View.VISIBLE
            nettoLangChooser.onClick {
                startActivity<CPNettoExplainer>()
            }
            storeFinder.visibility = View.VISIBLE
            storeFinder.onClick {
                startActivity<StoreFinder>()
            }
        } else {
            nettoLangChooser.visibility = View.GONE
            nettoLangChooser.onClick {}
            storeFinder.visibility = View.GONE
            storeFinder.onClick {}
        }
        resetPermissionStorage.onClick {
            resetPermissionSavedData()
        }
    }

    private fun resetPermissionSavedData() {
        // Marks each of the three permissions as first-time again, so permission prompts behave as
        // they do on a fresh install.
        AppSettings.firstTimeAskingPermission(Manifest.permission.CAMERA, true)
        AppSettings.firstTimeAskingPermission(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        AppSettings.firstTimeAskingPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
    }

    /**
     * Raises the interval by one, up to 10; for example, at 10 the new value 11 is rejected and
     * neither the setting nor the label changes.
     */
    private fun increaseClick() {
        val interval = AppSettings.receiptsSyncInterval + 1L
        if (interval <= 10) {
            AppSettings.receiptsSyncInterval = interval
            days.text = interval.toString()
        }
    }

    /**
     * Lowers the interval by one, never below 0; at 0 the value -1 is clamped back to 0 and 0 is
     * stored again.
     */
    private fun decreaseClick() {
        var interval = AppSettings.receiptsSyncInterval - 1L
        if (interval <= 0L) {
            interval = 0L
        }
        AppSettings.receiptsSyncInterval = interval
        days.text = interval.toString()
    }

    /**
     * A zero timestamp makes updateDynamicInfo show "n/a" on this button.
     */
    private fun resetLastOffersMatchTs() {
        AppSettings.lastOffersMatchCompletedTs = 0L
        updateDynamicInfo()
        App.longToast("Last offers match TS was reset. You will need to exit and enter the shopping lists section again to trigger the global matching process.")
    }

    /**
     * Back first closes the image preview overlay if it is visible, and only leaves the screen
     * when the overlay is already hidden.
     */
    override fun onBackPressed() {
        if (devImageTestRoot.visibility == View.VISIBLE) {
            devImageTestRoot.visibility = View.GONE
        } else
            super.onBackPressed()
    }

    private fun performCloudFlareScaneTestLarge() {
        // For example, the template becomes a URL with width=800 and random=1; the medium and
        // small buttons do the same with 200 and 50.
        val url = cloudFlareImageTestUrl.format("800", "1")
        showNetworkImage("W = 800 px", url)
    }

    private fun performCloudFlareScaneTestMedium() {
        val url = cloudFlareImageTestUrl.format("200", "1")
        showNetworkImage("W = 200 px", url)
    }

    private fun performCloudFlareScaneTestSmall() {
        val url = cloudFlareImageTestUrl.format("50", "1")
        showNetworkImage("W = 50 px", url)
    }

    /**
     * Glide shows a download icon while loading and an error icon if the load fails; the overlay
     * is made visible right away, not after the load finishes.
     */
    private fun showNetworkImage(title: String, url: String) {
        GlideApp.with(devImageTest)
            .load(url)
            .error(R.drawable.ic_error_outline_white_24dp)
            .placeholder(R.drawable.ic_cloud_download_white_24dp)
            .optionalCenterCrop()
            .into(devImageTest)

        devImageTestTitle.text = title
        devImageTestRoot.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun updateDynamicInfo() {
        btnErrorTraceId.text = "Error Trace ID: " + AppSettings.errorTraceId
        // detach the listener while the stored state is applied
        btnAllowSharedElementTransitionToS43.setOnCheckedChangeListener { _, _ -> }
        btnAllowSharedElementTransitionToS43.isChecked = AppSettings.allowSharedElementAnimationToS43
        // The real listener is attached only after the stored value is applied, so from then on
        // each user toggle is written to AppSettings.
        btnAllowSharedElementTransitionToS43.setOnCheckedChangeListener { _, isChecked ->
            AppSettings.allowSharedElementAnimationToS43 = isChecked
        }

        val offersMatchTs = AppSettings.lastOffersMatchCompletedTs
        // A positive timestamp is formatted as day.month.year hours:minutes in the default locale,
        // for example 0 or any negative value shows "n/a".
        btnResetShoppingListMatchTs.text = "Reset Last Offers Match TS (${if (offersMatchTs > 0) SimpleDateFormat("dd.MM.yyyy HH:mm").format(Date(offersMatchTs)) else "n/a"})"
    }

    private fun triggerTestEvent() {
        // The log call is sent asynchronously through Retrofit's enqueue; onFailure reports
        // transport errors, and onResponse reports any HTTP status, including error codes.
        backendApi.service().log(CPLog("This is a test event, triggered from devsupport", logType = "Event",
                logEventData = CPLogEventData("DevsupportTestEvent", "DevSupport"))).enqueue(object : Callback<CPBAseResponse> {
            override fun onFailure(call: Call<CPBAseResponse>, t: Throwable) {
                showMessage("Event triggered with error: ${t.message}")
            }

            override fun onResponse(call: Call<CPBAseResponse>, response: Response<CPBAseResponse>) {
                showMessage("Event triggered with response code: ${response.code()}")
            }
        })
    }

    private fun triggerTestError() {
        // The stored error trace ID is replaced and the label refreshed before the error log is
        // sent.
        AppSettings.errorTraceId = ""
        updateDynamicInfo()
        backendApi.service().log(CPLog("This is a test error, triggered from devsupport", logType = "Error",
                logErrorData = CPLogErrorData("DevsupportTestError"))).enqueue(object : Callback<CPBAseResponse> {
            override fun onFailure(call: Call<CPBAseResponse>, t: Throwable) {
                showMessage("Error triggered with error: ${t.message}")
            }

            override fun onResponse(call: Call<CPBAseResponse>, response: Response<CPBAseResponse>) {
                showMessage("Error triggered with response code: ${response.code()}")
            }
        })
    }

    /**
     * Logout runs only after a positive answer; a negative answer does nothing.
     */
    private fun askAndDeleteUser() {
        showQuestion("Are you sure you want to logout?", object : QuestionDialogCallback {
            override fun onPositiveAnswer() {
                doLogout()
            }

            override fun onNegativeAnswer() {
            }
        })
    }

    /**
     * Shows the logout panel and hides the button while logout runs; onShoppingListLogoutError
     * restores both if it fails.
     */
    private fun doLogout() {
        logoutPannel.visibility = View.VISIBLE
        btnDevLogout.visibility = View.GONE
        getShoppingListActionsPresenter().logout()
        AppSettings.resetPrepickedStore()
    }

    /**
     * Sets flags that other screens act on and then closes this screen; both callers pass the
     * status explicitly.
     */
    private fun triggerCardExpiredNotification(status: Int = 1) {
        AppSettings.cardStatusRequested = false
        AppSettings.expiringCardStatus = status
        finish()
    }

    /**
     * Sets the rate-us request flag and closes this screen so the flag can be acted on elsewhere.
     */
    private fun triggerRateUsNotification() {
        AppSettings.rateUsRequested = true
        finish()
    }

    private fun testShoppingListSecuritySecurity() {
        val firestore = Firebase.firestore
        // Reads up to 15 documents from a nested shopping-list collection; success reports how
        // many were returned, and failure shows the error message or "Error".
        firestore.collection("p-env").document("tid2").collection("shoppingLists").limit(15).get().addOnSuccessListener {
            showMessage("Querying " + it.size() + " items - Can read shopping list collection")
        }.addOnFailureListener {
            showMessage(it.localizedMessage ?: "Error")
        }

    }

    override fun onLogoutSuccess(result: CPStatusResult) {
        super.onLogoutSuccess(result)
        // finish is posted to the UI thread through App.self.
        App.self.runOnUiThread { finish() }
    }

    /**
     * On logout failure the panel is hidden and the logout button is shown again, undoing
     * doLogout's UI changes.
     */
    override fun onShoppingListLogoutError(error: Throwable) {
        super.onShoppingListLogoutError(error)
        logoutPannel.visibility = View.GONE
        btnDevLogout.visibility = View.VISIBLE
    }
}
