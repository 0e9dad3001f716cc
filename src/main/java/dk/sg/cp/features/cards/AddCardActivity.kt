/*
 * Runs the add-payment-card flow inside one content container, viewContent. onCreate picks the
 * first screen from intent flags. The two presenters answer through the view callbacks, and each
 * callback swaps a fragment into viewContent or shows a message. Back handling depends on which
 * fragment is showing, and most exits clear App.hasToCheckForCards before opening MainActivity or
 * finishing. The only result this class sets is RESULT_CANCELED.
 */
package dk.sg.cp.features.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.ApiException
import dk.sg.cp.databinding.ActivityAddCardBinding
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.features.cards.ui.AddCardExistingCardsFragment
import dk.sg.cp.features.cards.ui.AddCardFragment
import dk.sg.cp.features.cards.ui.AddCardSuccessFragment
import dk.sg.cp.features.cards.ui.InputCardFragment
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.MainActivityV2
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.startActivity

class AddCardActivity : BaseActivity<ActivityAddCardBinding>(ActivityAddCardBinding::inflate), AddCardPresenterView, CardsListPresenterView {

    companion object {
        const val FROM_FIRST_TIME = "FROM_FIRST_TIME"
        const val FROM_MORE = "FROM_MORE"
        const val DIRECT_ADD = "DIRECT_ADD"
    }

    @InjectPresenter
    lateinit var cardListPresenter: CardsListPresenter

    @InjectPresenter
    lateinit var cardsPresenter: AddCardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate, so the theme is in place before any view is
        // inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useLightStatusBarText()

        // The flags are checked in priority order. An intent with both DIRECT_ADD and FROM_MORE
        // set only starts the scan. FROM_FIRST_TIME is looked at only when neither of those is
        // set, and it picks loadLinkedCards over loadCards.
        if (intent.getBooleanExtra(DIRECT_ADD, false)) {
            manualScan()
        } else if (intent.getBooleanExtra(FROM_MORE, false)) {
            showAddNewCard()
        } else {
            if (intent.getBooleanExtra(FROM_FIRST_TIME, false)) {
                cardListPresenter.loadLinkedCards()
            } else {
                cardListPresenter.loadCards()
            }

            // The spinner is shown only on the loading path; onLinkedCardsLoaded and the
            // non-deletion branch of onLinkedCardLoadingError hide it again.
            binding.viewLoadingSpinner.visibility = View.VISIBLE
        }

        binding.backView.visibility = View.GONE

        binding.backView.backListener = {
            onBackPressed()
        }

        // This is set as the default result, so a caller sees a cancelled result unless something
        // else changes it later.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onBackPressed() {
        val fragment = getFragment(R.id.viewContent)

        // These two entry screens leave the flow entirely and open MainActivity, instead of
        // popping back to an earlier fragment.
        if (fragment is AddCardFragment
                || fragment is AddCardExistingCardsFragment) {
            App.hasToCheckForCards = false

            startActivity<MainActivity>()
            finish()
            return
        } else if (fragment is InputCardFragment) {
            // When the flow did not start from FROM_FIRST_TIME, back from card input closes the
            // activity if at most one back-stack entry remains. Otherwise it hides the back view
            // and lets super pop the stack.
            if(!intent.getBooleanExtra(FROM_FIRST_TIME, false)) {
                App.hasToCheckForCards = false
                if (supportFragmentManager.backStackEntryCount <= 1) {
                    finish()
                    return
                }
                binding.backView.visibility = View.GONE
            } else {
                App.hasToCheckForCards = false

                startActivity<MainActivity>()
                finish()
                return
            }
        } else if (fragment is AddCardSuccessFragment) {
            App.hasToCheckForCards = false
            // show_main_page is passed only on this path, after a card was added.
            startActivity<MainActivity>(Pair<String, Any?>("show_main_page", true))
            finish()
            return
        }

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When request 1 comes back cancelled, the card-add request starts again.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            manualScan()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCardError(err: Throwable) {
        // "N/A" stands in when the error has no message. Closing the dialog goes through
        // onBackPressed, so where the user ends up depends on the fragment showing at that moment.
        showMessage(err.message ?: "N/A", object : BaseActivity.DialogCloseCallback {
            override fun onDialogClosed() {
                onBackPressed()
            }
        })
    }

    override fun onDisplayCardProviderUrl(url: String, completionUrl: String, storeboxId: String?) {
        val inputCardFragment = InputCardFragment()
        inputCardFragment.url = url
        // A completed input marks AppSettings.hasCards, pushes the success screen and logs the
        // same three events as onLinkedCardsLoaded.
        inputCardFragment.onCardInputCompleted = {
            AppSettings.hasCards = true
            addFragment(getAddCardSuccessFragment(), R.id.viewContent, stackName = null)
            binding.backView.visibility = View.GONE

            val key = "fb_mobile_add_payment_info"
            EventLogger.logFBEvent(key)

            EventLogger.logStellarEvent("CardCreated")
            EventLogger.logEmarsysEvent("paymentCardAdded")
        }

        // On failure the dialog's close finishes the activity directly, without going through
        // onBackPressed or opening MainActivity.
        inputCardFragment.onCardInputFailed = { err ->

            showMessage(err, object : BaseActivity.DialogCloseCallback {
                override fun onDialogClosed() {
                    finish()
                }
            })
        }

        inputCardFragment.onBack = {
            onBackPressed()
        }

        addFragment(inputCardFragment, R.id.viewContent, stackName = null)
    }

    override fun onLinkedCardsLoaded(cards: List<CPLinkedCard>) {
        binding.viewLoadingSpinner.visibility = View.GONE

        // An empty list falls back to the add-new-card screen. With several cards, only the first
        // one is offered.
        if (cards.isEmpty()) {
            showAddNewCard()
        } else {
            val addCardExistingCardsFragment = AddCardExistingCardsFragment()

            addCardExistingCardsFragment.useThisCardListener = {
                decideNettoMainScreen()
            }

            addCardExistingCardsFragment.manualScanListener = {
                manualScan()
            }

            addCardExistingCardsFragment.setCard(cards.first())
            setFragment(null, R.id.viewContent, addCardExistingCardsFragment, false)

            EventLogger.logFBEvent("fb_mobile_add_payment_info")
            EventLogger.logStellarEvent("CardCreated")
            EventLogger.logEmarsysEvent("paymentCardAdded")
        }
    }

    override fun onLinkedCardLoadingError(err: Throwable) {
        // For a deleted user the spinner is left as it is, because the method returns before
        // hiding it.
        if (err.message == "UserDeletedError" && err is ApiException) {
            // Empty strings stand in for a missing message or trace id.
            initiateAccountDeletion(err.message ?: "", err.errorTraceId ?: "")
            return
        }

        binding.viewLoadingSpinner.visibility = View.GONE
        showError(err)
    }

    private fun addCardFragmentNew(callScanner: Boolean): AddCardFragment {
        // callScanner comes from showAddNewCard, which passes the FROM_FIRST_TIME flag.
        val showLangPicker = BrandingUtil.isShowLangPicker
        val addCardFragment = AddCardFragment.newInstance(showLangPicker, callScanner)
        addCardFragment.manualScanListener = {
            manualScan()
        }

        addCardFragment.cancelListener = {
            decideNettoMainScreen()
        }

        return addCardFragment
    }

    private fun decideNettoMainScreen() {

        // On the non-special path, onBackPressed may itself open MainActivity or finish, depending
        // on the current fragment. The finish below still runs in both branches.
        if (BrandingUtil.requiresSpecialMainActivity()) {
            startActivity<MainActivityV2>()
        } else {
            onBackPressed()
        }

        this@AddCardActivity.finish()
    }

    private fun getAddCardSuccessFragment(): AddCardSuccessFragment {
        return AddCardSuccessFragment().apply {
            onSuccess = {
                decideNettoMainScreen()
            }
        }
    }

    private fun manualScan() {
        // The outcome comes back later through the presenter's view callbacks, not as a return
        // value.
        cardsPresenter.initiateCardAdd()
    }

    private fun showAddNewCard() {
        val fragment = addCardFragmentNew(intent.getBooleanExtra(FROM_FIRST_TIME, false))
        addFragment(fragment, R.id.viewContent, stackName = null)
    }
}
