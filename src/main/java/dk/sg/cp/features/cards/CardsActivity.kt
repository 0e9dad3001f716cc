/*
 * Shows the card list in the content container and opens the add-card screen when the list asks
 * for it. Returning from that screen refreshes the list, and finishing slides the screen out with
 * a custom animation.
 */
package dk.sg.cp.features.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityGenericFragmentPlaceholderBinding
import dk.sg.cp.extensions.customizeView
import org.jetbrains.anko.intentFor

class CardsActivity : BaseActivity<ActivityGenericFragmentPlaceholderBinding>(ActivityGenericFragmentPlaceholderBinding::inflate) {

    /**
     * Builds a new fragment on every read and wires its callbacks to this activity: add opens
     * AddCardActivity for REQUEST_ADD_CARD, quit finishes, and enroll success shows a snackbar.
     */
    private val cardsListFragment: CardsListFragment
        get() {
            return CardsListFragment().apply {
                onAddCardRequested = {
                    val pair = Pair("DIRECT_ADD", true)
                    this@CardsActivity.startActivityForResult(this@CardsActivity.intentFor<AddCardActivity>(pair),
                            REQUEST_ADD_CARD
                    )
                }
                onQuitCardsListFragment = {
                    finish()
                }
                onEnrollSuccess = {
                    showCardEnrollSuccessToast()
                }
            }
        }

    companion object {
        const val REQUEST_ADD_CARD = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before the base class runs its
        // onCreate.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setFragment(savedInstanceState, R.id.viewContent, cardsListFragment)
        // Starts as canceled; nothing in this class sets another result.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The list is refreshed after any return from the add screen, whatever resultCode is; the
        // fragment is looked up by its simple class name.
        if (requestCode == REQUEST_ADD_CARD) {
            (getFragment(CardsListFragment::class.java.simpleName) as? CardsListFragment)?.refreshCards()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.slide_from_left_in, R.anim.slide_from_right_out)
    }

    private fun showCardEnrollSuccessToast() {
        binding.viewContent.let {
            val snackbar = Snackbar.make(
                    it,
                    getString(R.string.S206_Success_Toast),
                    Snackbar.LENGTH_LONG
            )
            snackbar.customizeView(null)
            snackbar.show()
        }
    }
}
