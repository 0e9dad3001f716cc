/*
 * Wraps the inherited enrollment screen and decides which onboarding fragment fills R.id.content
 * once the card step or fingerprint step is reached. onAddCard routes by payment provider and
 * stored cards, and onAfterFingerprint routes by its result and by camera and location
 * permissions. Four lazily built fragments carry callbacks that move on to another fragment,
 * return to the base add-card flow, or end the activity with RESULT_OK. The bottom navbar and
 * QuitCPSAGEvent handling match the other activities in this package.
 */
package dk.sg.cp.features.common.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.screen.enroll.IdpEnrollActivity
import dk.telvetro.scanandgo.kt.util.PermissionsUtil
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import features.common.ui.ExplainCardsFragment
import features.common.ui.ExplainPermissionsFragment
import features.common.ui.OnboardingExistingCpCardFragment
import features.common.ui.OnboardingExistingSagCardFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sdk.QuitCPSAGEvent

class CPIdpEnrollActivity : IdpEnrollActivity() {

    /**
     * Set by the first non-null onAfterFingerprint call, so later non-null results are ignored for
     * the life of this instance.
     */
    private var afterFingerPrintHandled = false

    /**
     * Lazy, so each fragment and its callback are created once on first use and then reused.
     * Continuing shows the permissions screen only when camera or location access is missing.
     */
    private val existingSagCardsFragment by lazy {
        val f = OnboardingExistingSagCardFragment()
        f.onContinue = {
            if (!PermissionsUtil.hasCameraPermissions(this) || !PermissionsUtil.hasLocationPermissions(this)) {
                setFragment(R.id.content, permissionsFragment)
            }
        }
        f
    }


    /**
     * Goes straight to the base add-card flow, skipping the routing in the onAddCard override
     * below.
     */
    private val existingCpCardsFragment by lazy {
        val f = OnboardingExistingCpCardFragment()
        f.onContinue = {
            super.onAddCard()
        }
        f
    }

    /**
     * Finishing here is the only place in this class that sets a result.
     */
    private val permissionsFragment by lazy {
        val f = ExplainPermissionsFragment()
        f.onNext = {
            setResult(Activity.RESULT_OK)
            finish()
        }
        f
    }

    private val explainCardsFragment by lazy {
        val f = ExplainCardsFragment()
        f.onNext = {
            super.onAddCard()
        }
        f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        val viewNavbar: BottomNavigationView = findViewById(R.id.viewNavbar)
        viewNavbar.selectedItemId = R.id.menu_navigation_scan
        viewNavbar.setOnNavigationItemSelectedListener { menuItem -> return@setOnNavigationItemSelectedListener onProcessNavbarMenuItem(menuItem) }
    }

    private fun onProcessNavbarMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_navigation_home, R.id.menu_navigation_leaflet, R.id.menu_navigation_receipts, R.id.menu_navigation_shoppinglist -> {
                val intent = Intent(baseContext, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("menuItem", menuItem.itemId)
                startActivity(intent)
                finish()
            }
            R.id.menu_navigation_scan -> { }
            else -> return false
        }
        return true
    }

    /**
     * For example, with external cards management on, a non-NETAXEPT provider and a current user
     * holding one card, existingCpCardsFragment is shown instead of the base flow.
     */
    override fun onAddCard() {
        if (!Preferences.supportsExternalCardsManagement()) {
            onAfterFingerprint(null)
            return
        }

        if (Preferences.paymentProviderType == PaymentProviderType.NETAXEPT) {
            super.onAddCard()
        }
        else {
            if (!AppSettings.currentUser.cards.isEmpty()) {
                // chuyển sang màn hình lấy danh sách thẻ
                setFragment(R.id.content, existingCpCardsFragment)
            }
            else {
                // chuyển sang màn hỉnh lấy thẻ
                setFragment(R.id.content, explainCardsFragment)
            }
        }
    }

    /**
     * A null result routes like onAddCard, except that it first checks AccountHolder cards and
     * shows existingSagCardsFragment when that list is non-empty. A non-null result is handled
     * only once. The value 100 stops there, and any other value shows permissionsFragment only if
     * a permission is missing.
     */
    fun onAfterFingerprint(result: Int?) {
        if (result != null) {
            if (afterFingerPrintHandled)
                return
            afterFingerPrintHandled = true
            if (result == 100)
                return

            if (PermissionsUtil.hasCameraPermissions(this) && PermissionsUtil.hasLocationPermissions(this))
                return
            setFragment(R.id.content, permissionsFragment)
        } else {
            if (Preferences.paymentProviderType != PaymentProviderType.NETAXEPT && Preferences.supportsExternalCardsManagement()) {
                if (AccountHolder.getCards().isEmpty()) {
                    if (!AppSettings.currentUser.cards.isEmpty()) {
                        setFragment(R.id.content, existingCpCardsFragment)
                    } else {
                        setFragment(R.id.content, explainCardsFragment)
                    }
                } else {
                    setFragment(R.id.content, existingSagCardsFragment, true)
                }
            } else {
                // Reached with NETAXEPT or without external cards management. Nothing is shown
                // when both permissions are granted.
                if (!PermissionsUtil.hasCameraPermissions(this) || !PermissionsUtil.hasLocationPermissions(this))
                    setFragment(R.id.content, permissionsFragment)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitCPSAGEvent(event: QuitCPSAGEvent) {
        finish()
    }
}
