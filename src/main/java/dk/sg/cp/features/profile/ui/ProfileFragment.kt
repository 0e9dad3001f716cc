/*
 * Builds the profile screen once its view exists. If a user token is stored, it decodes the
 * token's claims and fills the content container with a name row and an email row, separated by
 * delimiter views. It then shows a settings list holding one employee-card entry, but only when
 * the SDK reports both an employee card and a PIN. Row labels come either from translation lookups
 * or from string resources, chosen by branding flags. Taps on that list are passed to
 * onItemClickListener, which the host assigns.
 */
package dk.sg.cp.features.profile.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentProfileBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.profile.ui.widgets.SagSettingItem
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.sdk.SAGSDKWrapper

class ProfileFragment: BaseFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    /**
     * The host assigns this to receive the tapped item and the list's ignoreCTA flag; the default
     * lambda does nothing.
     */
    var onItemClickListener: (item: SagSettingItem, ignoreCTA: Boolean) -> Unit = { item: SagSettingItem, ignoreCTA: Boolean -> }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            activity?.onBackPressed()
        }

        // With this flag set, the header texts come from translation keys instead of the layout's
        // own text.
        if (BrandingUtil.isWeblateScreen) {
            binding.backView.title = getTranslationValue("S32_Title")
            binding.tvProfileTitle.setSimpleTranslation("S32_Message")
        }

        // Without a token the whole profile block is skipped, and only the settings list is still
        // considered.
        AppSettings.userToken?.let { token ->
            val jwtMap = JwtUtil.parseIdpToken(token)
            // Clearing first means a repeated configure call rebuilds the rows instead of
            // appending a second set.
            binding.content.removeAllViews()
            if (BrandingUtil.isAdditionalDelimetersInProfile) {
                val lineView = View(context).apply {
                    this.setBackgroundResource(R.drawable.more_menu_delimeter)
                }
                binding.content.addView(lineView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.delimeter_height)))
            }
            // A missing claim becomes an empty string, so a token with no given_name and
            // family_name "Doe" displays " Doe" with a leading space.
            val firstName = jwtMap["given_name"] ?: ""
            val lastName = jwtMap["family_name"] ?: ""
            val name = "$firstName $lastName"
            val email = jwtMap["email"].toString()
            // Inflated with no parent; the width and height are given as LayoutParams when the
            // view is added to the container.
            val nameView = layoutInflater.inflate(R.layout.profile_item, null)
            nameView.findViewById<ImageView>(R.id.icon).setImageDrawable(
                resources.getDrawable(
                    if (BrandingUtil.isChangeCBText) R.drawable.profile_icon
                    else R.drawable.ic_profile_name, null))
            if (BrandingUtil.isWeblateScreen) {
                nameView.findViewById<TextView>(R.id.fieldName).text = getTranslationValue("S32_Name")
            } else {
                nameView.findViewById<TextView>(R.id.fieldName).text = getString(R.string.S32_Name)
            }
            nameView.findViewById<TextView>(R.id.fieldValue).text = name
            binding.content.addView(nameView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            // This delimiter between the name and email rows is always added, while the leading
            // and trailing ones depend on isAdditionalDelimetersInProfile.
            val lineView = View(context).apply {
                this.setBackgroundResource(R.drawable.more_menu_delimeter)
            }
            binding.content.addView(lineView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.delimeter_height)))

            val emailView = layoutInflater.inflate(R.layout.profile_item, null)
            emailView.findViewById<ImageView>(R.id.icon).setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_email_cp, null))
            if (BrandingUtil.isWeblateScreen) {
                emailView.findViewById<TextView>(R.id.fieldName).text = getTranslationValue("S32_Email")
            } else {
                emailView.findViewById<TextView>(R.id.fieldName).text = getString(R.string.S32_Email)
            }

            emailView.findViewById<TextView>(R.id.fieldValue).text = email
            binding.content.addView(emailView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            if (BrandingUtil.isAdditionalDelimetersInProfile) {
                val lastLineView = View(context).apply {
                    this.setBackgroundResource(R.drawable.more_menu_delimeter)
                }
                binding.content.addView(lastLineView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.delimeter_height)))
            }

            // Logged on each configure call that finds a token.
            EventLogger.logEmarsysEvent("moreMenuProfileScreenViewed")
        }

        loadSagSettingList()

    }

    private fun loadSagSettingList() {

        // The single employee-card item survives the filter only if
        // SAGSDKWrapper.hasEmployeeCard() is true, so the list has either zero entries or one.
        val sagList =
            arrayListOf(
                SagSettingItem(id = "employeeCard", label = getTranslationValue("Employee_Card")))
                .asSequence()
                .filter { it.isEmployeeCard() && SAGSDKWrapper.hasEmployeeCard() }
                .toList()

        // A PIN is also required; if either check fails, this method makes no change to
        // sagSettingsList.
        if (sagList.isNotEmpty() && SAGSDKWrapper.hasPin()) {
            EventLogger.logEmarsysEvent("moreMenuSagSettingsViewed")
            binding.sagSettingsList.setVisible(true)
            binding.sagSettingsList.setData(sagList)
            binding.sagSettingsList.setOnItemClickListener { itemClick, ignoreCTA ->
                onItemClickListener.invoke(itemClick, ignoreCTA)
            }
        }

    }

}
