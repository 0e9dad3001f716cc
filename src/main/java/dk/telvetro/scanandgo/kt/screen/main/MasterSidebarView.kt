package dk.telvetro.scanandgo.kt.screen.main

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.checkin.CheckinState
import dk.telvetro.scanandgo.kt.checkin.FallbackMode
import dk.telvetro.scanandgo.kt.util.removeUnderline
import dk.telvetro.scanandgo.kt.util.setVisible
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.kt.widget.CircleTextSpan
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.ViewScanSidebarBinding
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

class MasterSidebarView : FrameLayout {

    private lateinit var binding: ViewScanSidebarBinding

    var listener: (id: Int) -> Unit = {}
    var closeListener: () -> Unit = {}

    private var lastDevClick = 0L
    private var numDevClicks = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Session state is read from AccountHolder at each call, so callers refresh the view after
     * login or logout.
     */
    fun update() {
        update(hasSession = AccountHolder.isAccountLinked())
    }

    private fun update(hasSession: Boolean) {
        binding.SidebarButtonsContainer.setVisible(ParametersProvider.instance.supportsMenuItems)

        with(binding) {
            SidebarTextEmail.text = AccountHolder.profile.email
            SidebarMenuLogin.underline()
            SidebarMenuLogin.setText(R.string.Sidebar_MenuLogin)
            SidebarMenuLogout.underline()

            // The member and not-member rows show only when the SDK supports the member ID in the
            // menu and membership is enabled; otherwise both are hidden.
            if (ParametersProvider.instance.supportsMemberIdInMenu && Preferences.membershipEnabled()) {
                val hasMembership = Preferences.hasMembership()
                mem.SidebarMenuMember.visibility = if (hasMembership) View.VISIBLE else View.GONE

                if (hasMembership) {
                    SidebarMenuNotMember.visibility = View.GONE
                } else {
                    SidebarMenuNotMember.visibility = View.VISIBLE

                    val string = SpannableString(context.getString(R.string.Loyalty_BecomeALoyaltyMember))
                    val clickable = object : URLSpan(ResourceProvider.getConfigValueString(R.string.PLUS_APP_URL)) {
                        override fun onClick(widget: View) {
                            super.onClick(widget)
                            // Following the membership link flags the member ID for reload, since
                            // joining happens outside this view.
                            Preferences.requiresReloadMemberID = true
                        }
                    }

                    // The span covers the whole text, so any tap on it opens the link;
                    // LinkMovementMethod is what makes the span receive clicks.
                    string.setSpan(clickable, 0, string.length, SPAN_INCLUSIVE_EXCLUSIVE)
                    SidebarMenuNotMember.movementMethod = LinkMovementMethod.getInstance()
                    SidebarMenuNotMember.text = string
                }
            } else {
                SidebarMenuNotMember.visibility = View.GONE
                mem.SidebarMenuMember.visibility = View.GONE
            }
        }

        if (hasSession) {
            binding.SidebarMenuLogin.visibility = View.GONE
            binding.SidebarMenuLogout.visibility = View.VISIBLE
            binding.SidebarMenuUser.visibility = View.VISIBLE
        } else {
            binding.SidebarMenuLogin.visibility = View.VISIBLE
            binding.SidebarMenuLogout.visibility = View.GONE
            binding.SidebarMenuUser.visibility = View.GONE
        }

        var label = CheckinService.getCheckinInfo().getShopInfo()?.name ?: ""

        CheckinReport.bleInfo?.let {
            if (it.isSimulated() == true) {
                // With shop "A" and a simulated BLE signal the label reads "simulated - A"; with
                // no shop name it becomes "simulated - " and stays visible.
                label = "simulated - $label"
            }
        }

        if (label.isEmpty()) {
            binding.SidebarShopName.visibility = View.GONE
            // The text is still set while hidden so an earlier shop name does not linger.
            binding.SidebarShopName.text = label
        } else {
            binding.SidebarShopName.visibility = View.VISIBLE
            binding.SidebarShopName.text = label

            val icon = when (CheckinService.fallbackMode) {
                FallbackMode.CHECKIN -> {
                    // In CHECKIN mode the bluetooth icon shows only once the store is identified;
                    // 0 clears the end drawable.
                    if (CheckinReport.trackState() == CheckinState.StoreIdentified) R.drawable.ic_bluetooth else 0
                }
                FallbackMode.GEO -> R.drawable.ic_gps
                else -> R.drawable.ic_person
            }
            val value = TypedValue()

            // Only a manually chosen shop is underlined and tappable; the click handler in init
            // forwards taps only in MANUAL mode.
            if (CheckinService.fallbackMode == FallbackMode.MANUAL) {
                ResourceProvider.theme?.resolveAttribute(R.attr.textColor5, value, true)
                binding.SidebarShopName.underline()
            } else {
                ResourceProvider.theme?.resolveAttribute(R.attr.textColor2, value, true)
                binding.SidebarShopName.removeUnderline()
            }

            // value.resourceId is read whether or not the theme was present to resolve the
            // attribute.
            binding.SidebarShopName.setTextColor(ContextCompat.getColor(context, value.resourceId))
            binding.SidebarShopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
        }

        val loggerVersion = ParametersProvider.instance.loggerVersionString
        // When a logger version is provided it is shown as the app version and the SDK version
        // gets its own line; otherwise the SDK version fills the version line.
        if (loggerVersion != null) {
            binding.SidebarVersion.text = context.getString(R.string.Sidebar_Version, loggerVersion)
            binding.SidebarSdkVersion.text = context.getString(R.string.Sidebar_SdkVersion, "3.9.1027")
            binding.SidebarSdkVersion.visibility = View.VISIBLE
        } else {
            binding.SidebarVersion.text = context.getString(R.string.Sidebar_Version, "3.9.1027")
            binding.SidebarSdkVersion.visibility = View.GONE
        }

        if (ParametersProvider.instance.supportsNewsScreen) {
            binding.SidebarMenuNews.visibility = View.VISIBLE
        } else {
            binding.SidebarMenuNews.visibility = View.GONE

            // The unread count is read off the main thread; only the count-to-text step hops back
            // to Main to touch views.
            doAsync {
                val unread = AccountHolder.unreadNewsCount()

                if (unread > 0) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Five spaces separate the label from the count, leaving room for the
                        // circle drawn by CircleTextSpan.
                        val string = SpannableString(context.getString(R.string.Common_News) + "     " + unread)

                        val value = TypedValue()
                        ResourceProvider.theme?.resolveAttribute(R.attr.bgColor9, value, true)
                        val bgColor = value.resourceId
                        ResourceProvider.theme?.resolveAttribute(R.attr.textColor1, value, true)
                        val textColor = value.resourceId

                        val span = CircleTextSpan(
                                ResourcesCompat.getColor(resources, bgColor, ResourceProvider.theme),
                                ResourcesCompat.getColor(resources, textColor, ResourceProvider.theme),
                                15
                        )

                        // The count is located by searching the text, so the first match of its
                        // digits gets the span; with a label of "News" and 3 unread, the span
                        // covers the single character "3".
                        val index = string.indexOf(unread.toString())
                        string.setSpan(span, index, index + unread.toString().length, SPAN_INCLUSIVE_INCLUSIVE)

                        binding.SidebarMenuNews.text = string
                    }
                } else {
                    // This branch still runs on the background thread of doAsync, unlike the
                    // branch above, which posts to Main first.
                    binding.SidebarMenuNews.text = context.getString(R.string.Common_News)
                }
            }
        }
    }

    private fun init() {
        // The binding must exist before update() runs at the end of init, since every view access
        // goes through it.
        binding = ViewScanSidebarBinding.inflate(LayoutInflater.from(context), this, true)

        binding.SidebarMenuLeaflets.visibility = if (Preferences.leafletEnabled) View.VISIBLE else View.GONE
        // Each menu row reports its own view id, and the owner of listener decides what to open.
        binding.SidebarMenuReceipts.setOnClickListener { listener(it.id) }
        binding.SidebarMenuNews.setOnClickListener { listener(it.id) }
        binding.SidebarMenuUser.setOnClickListener { listener(it.id) }
        binding.SidebarMenuLogin.setOnClickListener { listener(it.id) }
        binding.SidebarMenuLogout.setOnClickListener { listener(it.id) }
        binding.SidebarMenuLeaflets.setOnClickListener { listener(it.id) }
        binding.SidebarMenuSupportedStores.setOnClickListener { listener(it.id) }
        binding.SidebarMenuShoppingList.setOnClickListener { listener(it.id) }

        binding.SidebarSettings.setOnClickListener {
            checkDevMode()
        }

        binding.SidebarClose.onClick { closeListener() }
        binding.SidebarShopName.setOnClickListener {
            if (CheckinService.fallbackMode == FallbackMode.MANUAL) {
                listener(it.id)
            }
        }

        update()
    }

    // Seven taps within three seconds of the first one open the hidden settings
    private fun checkDevMode() {
        // Once dev mode is on, taps on the settings entry do nothing here.
        if (Preferences.isDevModeEnabled) {
            return
        }

        // A gap of more than 3000 ms since the window opened starts a new window and resets the
        // count, so taps must land within three seconds of the first one, not of each other.
        if (System.currentTimeMillis() - lastDevClick > 3000) {
            lastDevClick = System.currentTimeMillis()
            numDevClicks = 0
        }

        // The count resets on reaching 7, so an eighth quick tap begins a new sequence instead of
        // firing again.
        if (++numDevClicks == 7) {
            numDevClicks = 0
            listener(R.id.Sidebar_Settings)
        }
    }

}
