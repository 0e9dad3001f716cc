/*
 * Binds the comeback-vouchers row from HomeItem.comebackVouchersData. When that data is null,
 * set() changes nothing and the views keep whatever an earlier bind left. With data, it sets the
 * translated title and see-all text, then shows either the error panel or the voucher carousel.
 * Over the carousel it may add a card-required overlay. Title, see-all and scan-card clicks go to
 * callbacks on the owning adapter, which must be a HomeListAdapter for those casts to succeed.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.vouchersCapitalize
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.comebackvauchers.ui.widgets.ComebackVauchersCarousalView
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemComebackVouchersViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

    private val viewVauchersTitle: TextView = itemView.findViewById(R.id.viewVauchersTitle)
    private val viewBtnSeeAllVauchers: TextView = itemView.findViewById(R.id.viewBtnSeeAllVauchers)
    private val layoutComebackVouchers: FrameLayout = itemView.findViewById(R.id.layoutComebackVouchers)
    val viewComebackVauchersList: ComebackVauchersCarousalView = itemView.findViewById(R.id.viewComebackVauchersList)
    private val vauchersAddCardBlur: LinearLayout = itemView.findViewById(R.id.vauchersAddCardBlur)
    private val tvCardMessageVauchers: TextView = itemView.findViewById(R.id.tvCardMessageVauchers)
    private val viewBtnScanCardVauchers: TextView = itemView.findViewById(R.id.viewBtnScanCardVauchers)
    private val vauchersErrorMessage: RelativeLayout = itemView.findViewById(R.id.vauchersErrorMessage)
    private val vauchersErrorTitle: TextView = itemView.findViewById(R.id.vauchersErrorTitle)
    private val vauchersErrorContent: TextView = itemView.findViewById(R.id.vauchersErrorContent)

    fun set(homeItem: HomeItem) {
        val comebackVouchersData = homeItem.comebackVouchersData
        if (comebackVouchersData != null) {
            viewVauchersTitle.setSimpleTranslation("S180_Title_ComebackVouchers")
            viewBtnSeeAllVauchers.setSimpleTranslation("S180_ComebackVouchers_SeeAll")
            if (comebackVouchersData.isError) {
                // This cuts the just-translated title at its first "(" and trims it, so "Vouchers
                // (3)" becomes "Vouchers"; a title without "(" is only trimmed. It must follow the
                // setSimpleTranslation call above, since it edits that text.
                viewVauchersTitle.text = viewVauchersTitle.text.split("(")[0].trim()
                // Both branches set the visibility of the error panel and the carousel layout, so
                // a recycled holder never shows both at once.
                vauchersErrorMessage.setVisible(true)
                layoutComebackVouchers.setVisible(false)
                // The branding flag selects which of two translation key pairs fills the error
                // title and body.
                if (BrandingUtil.isChangeCBText) {
                    vauchersErrorTitle.setSimpleTranslation("S180_Error_Title")
                    vauchersErrorContent.setSimpleTranslation("S180_Error_Message")
                } else {
                    vauchersErrorTitle.setSimpleTranslation("S181_Error_Messsage_Title")
                    vauchersErrorContent.setSimpleTranslation("S181_Error_Messsage_Content")
                }
            } else {
                layoutComebackVouchers.setVisible(true)
                vauchersErrorMessage.setVisible(false)
                // This is the same cut as in the error branch, followed by vouchersCapitalize.
                viewVauchersTitle.text = viewVauchersTitle.text.split("(")[0].trim().vouchersCapitalize()
                viewComebackVauchersList.setData(comebackVouchersData.comebackVouchers)
                viewComebackVauchersList.changeItemListName("home_screen > offer > comeback_vouchers")
                // This is true only when the user is logged in and has cards; a logged-out user
                // always counts as having no cards.
                val isAddedCards = AppSettings.isLoggedIn && AppSettings.hasCards
                // The overlay appears only when the branding requires a card check and
                // isAddedCards is false. For example, a logged-out user on such a branding sees
                // it, while any user on a branding that skips the check does not.
                if (!BrandingUtil.isCheckCardsNOTRequired && !isAddedCards) {
                    vauchersAddCardBlur.setVisible(true)
                    tvCardMessageVauchers.setSimpleTranslation("S180_NoCard_Message")
                    viewBtnScanCardVauchers.setSimpleTranslation("S180_NoCard_Button")
                } else {
                    vauchersAddCardBlur.setVisible(false)
                }
            }
            // A title tap replays the see-all button's click, so both run the one handler set just
            // below. That handler is looked up at tap time, so setting it after this line is fine.
            viewVauchersTitle.setOnClickListener {
                viewBtnSeeAllVauchers.performClick()
            }
            viewBtnSeeAllVauchers.setOnClickListener {
                (mAdapter as HomeListAdapter).viewBtnSeeAllVauchers.invoke()
            }
            // This listener is attached even when the overlay is hidden.
            viewBtnScanCardVauchers.setOnClickListener {
                (mAdapter as HomeListAdapter).viewBtnScanCardVauchers.invoke()
            }
        }

    }
}
