/*
 * Shows the shared most-bought offers list in a RecyclerView and forwards item taps and add
 * actions to host callbacks, logging an analytics event for each. The list is filled once from
 * MBODataClass.MBOObjects when the view is created, and its rows are re-bound on every resume.
 * Scrolling fades in the app bar title and switches the app bar background, back icon, status bar
 * colour and status bar text style between a top state and a scrolled state.
 */
package dk.sg.cp.features.mbo.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.FragmentMostBoughtOffersListBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

class MostBoughtOffersListFragment : BaseFragment<FragmentMostBoughtOffersListBinding>(FragmentMostBoughtOffersListBinding::inflate) {
    /**
     * These defaults do nothing, so the host must assign all three callbacks for back, select and
     * add to have any effect.
     */
    var onQuitMostBoughtOffersListFragment: () -> Unit = {}
    var onSelectProductInfo: (product: ProductInfo) -> Unit = { }
    var onAddProductToShopping: (product: ProductInfo) -> Unit = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onResume() {
        super.onResume()
        // Re-binds every row on resume so that data changed while the fragment was paused is shown
        // again.
        binding.mostBoughtOffersList.adapter?.notifyDataSetChanged()
    }

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if (BrandingUtil.isShowClubs) ContextCompat.getColor(ctx, R.color.bg_main_2) else super.getDarkStatusBarBgColor(ctx)
    }

    private fun configure() {
        binding.btnBack.setOnClickListener {
            onQuitMostBoughtOffersListFragment.invoke()
        }
        if (BrandingUtil.isWeblateScreen) {
            binding.viewAppBarTitle.setSimpleTranslation("S190_Title_MostBoughtOffers")
        }
        // The title starts hidden and only becomes visible through the scroll listener's opacity.
        binding.viewAppBarTitle.alpha = 0f
        binding.mostBoughtOffersList
            .onSelectProductInfo = {
                this.onSelectProductInfo(it)
                EventLogger.sendClickOrDetailEvent(it, "most_bought_offers_list_screen > offer > most_bought_offers")
            }
        binding.mostBoughtOffersList
            .onAddProductToShopping = {
                this.onAddProductToShopping(it)
                EventLogger.sendAddEvent(it, "most_bought_offers_list_screen > offer > most_bought_offers")
            }
        binding.mostBoughtOffersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {
                    val offset = recyclerView.computeVerticalScrollOffset().toFloat()
                    // This stays in the top state while the offset is under half the app bar
                    // height; for example, a 120 px bar counts as top until 60 px.
                    val isTop = offset < binding.viewAppbar.height / 2f

                    // Opacity ramps linearly over the first 200 px: an offset of 100 gives 0.5,
                    // and 200 or more gives 1.
                    val opacity = (offset / 200f).coerceAtMost(1f)

                    // At the top the bar stays fully opaque but gets a transparent background;
                    // once scrolled, its alpha follows the opacity.
                    binding.viewAppbar.alpha = if (isTop) 1f else opacity
                    binding.viewAppBarTitle.alpha = opacity

                    val colorIsTop = ContextCompat.getColor(App.self, R.color.bg_primary)
                    val colorIsTopInverse = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)
                    val colorIsNotTop = if (isTop) colorIsTop else colorIsTopInverse

                    binding.viewAppbar.setBackgroundColor(if (isTop) ContextCompat.getColor(App.self, R.color.transparent) else colorIsNotTop)
                    binding.btnBack.setImageResource(if (isTop) R.drawable.ic_back_inverse else R.drawable.ic_back)
                    if (BrandingUtil.isShowLangPicker) {
                        binding.btnBack.setBackgroundResource(if (isTop) R.drawable.background_circle_button else R.color.transparent)
                    }

                    // Blends the inverse colour at the current opacity over bg_primary, so opacity
                    // 0 gives bg_primary and 1 gives the inverse.
                    activity?.window?.apply {
                        statusBarColor =
                            ColorUtils.compositeColors(
                                ColorUtils.setAlphaComponent(colorIsTopInverse, (255 * opacity).toInt()),
                                colorIsTop
                            )
                    }
                    if (isTop) {
                        useLightStatusBarText()
                    } else {
                        useDarkStatusBarText()
                    }
                } catch (ignored: IllegalStateException) {
                    ignored.printStackTrace()
                }
            }
        })
        loadListData()
    }

    private fun loadListData() {
        // The list is read once at setup; an empty list switches the view to its empty state
        // instead.
        val products = MBODataClass.MBOObjects
        if (products.isNotEmpty()) {
            binding.mostBoughtOffersList.setData(products)
        } else {
            binding.mostBoughtOffersList.setEmptyData()
        }
    }
}
