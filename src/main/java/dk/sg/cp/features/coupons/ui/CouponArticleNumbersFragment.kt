/*
 * Shows the article numbers of a coupon's variants in a list. newInstance turns each variant into
 * a CPOfferArticleNumber and stores the list as one parcelable argument. onViewCreated then runs
 * configure, which wires the back button, may swap in a translated title and passes the stored
 * offers to the list view.
 */
package dk.sg.cp.features.coupons.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import dk.sg.cp.BaseFragment
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.FragmentCouponArticleNumbersBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.CPOfferArticleNumber
import dk.sg.cp.helpers.BrandingUtil

class CouponArticleNumbersFragment : BaseFragment<FragmentCouponArticleNumbersBinding>(
    FragmentCouponArticleNumbersBinding::inflate
) {
    var onBack: () -> Unit = {}


    companion object {
        private const val OFFERS_PARAM = "OFFERS_PARAM"

        fun newInstance(coupon: CPCoupon) =
            CouponArticleNumbersFragment().apply {
                // A null variants list gives an empty offers list, so the screen still opens, with
                // no rows.
                val list = (coupon.variants ?: emptyList<CPMembershipOffer>()).map { it ->
                    CPOfferArticleNumber(id = it.id,
                        title = it.title,
                        articleNumber = it.articleNumber)
                }
                arguments = bundleOf(
                    OFFERS_PARAM to CouponArticleNumbersFragmentArgument(list)
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        // The title is replaced by the translation for key S83_Title only when
        // BrandingUtil.isWeblateScreen is true.
        if (BrandingUtil.isWeblateScreen) {
            val translation = getTranslationValue("S83_Title")
            binding.backView.title = translation
        }
        // If the arguments or the offers parcelable are missing, setData is never called and the
        // list stays as it was inflated.
        arguments?.getParcelable<CouponArticleNumbersFragmentArgument>(
            OFFERS_PARAM
        )?.apply {
            binding.articleNumberList.setData(offers)
        }

    }


}
