/*
 * Shows the more menu. When the view is created, it wires both back controls to the activity's
 * back action and asks the presenter to load the menu. The progress view stays visible until the
 * presenter answers through onMenuLoaded or onMenuLoadError. Loaded items are filtered and handed
 * to the list together with onItemClickListener. autoOpenLinkKey lets a caller open one item once,
 * as soon as the menu arrives. When the user is logged in, the fragment also sets an anonymous
 * Zendesk identity.
 */
package dk.sg.cp.features.more.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.databinding.FragmentMoreBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.more.MorePresenter
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import moxy.presenter.InjectPresenter
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

class MoreFragment : BaseFragment<FragmentMoreBinding>(FragmentMoreBinding::inflate), MorePresenterView {
    @InjectPresenter
    lateinit var morePresenter: MorePresenter
    var onItemClickListener: (CPMenuItem) -> Unit = {}

    var onError: () -> Unit = {}
    /**
     * Applies only on the next successful load when the key is not blank, and is cleared
     * afterwards so later loads do not reopen the item. It is matched against the unfiltered data,
     * so a "notification" item can still be auto-opened even though the list hides it.
     */
    var autoOpenLinkKey: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useLightStatusBarText()
        binding.backView.alpha = 0f
        applyFadeHeaderToRecycleView(binding.moreList)
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        if (BrandingUtil.isWeblateScreen) {
            val title = getTranslationValue("S30_Title")
            binding.backView.title = title
        }
        binding.moreList.backListener = {
            activity?.onBackPressed()
        }
        // The spinner is only shown when nothing has loaded yet, but loadMenu is called every time
        // the view is created.
        if (!morePresenter.isLoaded) {
            binding.progressView.visibility = View.VISIBLE
        }
        morePresenter.loadMenu()

        val username = JwtUtil.getUserName()
        // The identity pairs the username from the JWT with the stored email, and is only set for
        // logged-in users.
        if (AppSettings.isLoggedIn) {
            val zendeskId = AnonymousIdentity.Builder()
                .withNameIdentifier(username)
                .withEmailIdentifier(AppSettings.userEmail)
                .build()
            Zendesk.INSTANCE.setIdentity(zendeskId)
        }
        testNet()
        EventLogger.logEmarsysEvent("moreMenuViewed")

    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        if (BrandingUtil.isShowClubs) {
            return ContextCompat.getColor(ctx, R.color.bg_main)
        }
        return super.getDarkStatusBarBgColor(ctx)
    }

    /**
     * Drops items whose linkKey is "notification" or "scannerPicker" and keeps the rest in order.
     */
    private fun filterMenu(data: List<CPMenuItem>): List<CPMenuItem> {

        return data.filter {
            !(it.linkKey == "notification" || it.linkKey == "scannerPicker")
        }
    }

    override fun onMenuLoaded(data: List<CPMenuItem>) {
        binding.moreList.setData(filterMenu(data))
        // The listener's current value is passed here, so a later reassignment of
        // onItemClickListener only reaches the list after the next load.
        binding.moreList.setOnItemClickListener(onItemClickListener)
        binding.progressView.visibility = View.GONE
        autoOpenLinkKey?.takeIf { it.isNotBlank() }?.let {

            data.firstOrNull { menuItem ->
                menuItem.linkKey == autoOpenLinkKey
            }?.let {
                onItemClickListener(it)
            }
            autoOpenLinkKey = null
        }
    }

    override fun onMenuLoadError(err: Throwable) {
        binding.progressView.visibility = View.GONE
        showError(err)
    }
}
