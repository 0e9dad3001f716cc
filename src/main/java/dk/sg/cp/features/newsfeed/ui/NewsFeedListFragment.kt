/*
 * Shows the news list screen: it wires the list's selection, back and video callbacks to
 * properties the host can assign, fades in the app bar and status bar as the list scrolls, and
 * feeds presenter results into the list. configure runs once the view exists and ends by
 * subscribing through the presenter. onNewsFeedResponse and onNewsFeedError then fill the list,
 * capped at twenty items, or switch it to its empty state.
 */
package dk.sg.cp.features.newsfeed.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsResponse
import dk.sg.cp.databinding.FragmentNewsFeedListBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.newsfeed.NewsFeedPresenter
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource

class NewsFeedListFragment : BaseFragment<FragmentNewsFeedListBinding>(FragmentNewsFeedListBinding::inflate),
    NewsFeedPresenterView {
	@InjectPresenter
	lateinit var newsFeedPresenter: NewsFeedPresenter

	/**
	 * The host assigns these callbacks; the no-op defaults let the fragment run when nothing is
	 * assigned.
	 */
	var onNewsFeedSelected: (newsFeed: CPNewsFeed) -> Unit = { }
	var onQuitNewsFeedListFragment: () -> Unit = { }
	var onNewsVideoPlay: ((newsFeed: CPNewsFeed) -> Unit) = {}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		configure()
	}

	override fun onResume() {
		super.onResume()
		binding.newsFeedList.adapter.notifyDataSetChanged()
	}

	private fun configure() {
		binding.btnBack.setOnClickListener { onQuitNewsFeedListFragment() }
		if (BrandingUtil.isWeblateScreen) {
			binding.viewAppBarTitle.setSimpleTranslation("S170_news_feed_title")
		}

		binding.apply {
			viewAppBarTitle.alpha = 0f
			// These lambdas read the fragment's properties each time an event fires, so a host can
			// still reassign them after the view is created.
			newsFeedList.onNewsFeedSelected = { newsFeed ->
				onNewsFeedSelected.invoke(newsFeed)
			}
			newsFeedList.onBackPressed = { onQuitNewsFeedListFragment.invoke() }
			newsFeedList.onNewsVideoPlay = {
				onNewsVideoPlay.invoke(it)
			}


			newsFeedList.addOnScrollListener(
				object : RecyclerView.OnScrollListener() {
					override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
						try {
							// Example: with a 300px app bar, an offset of 100 gives alpha 0.5 and
							// stays below the 150 threshold. The bar is then half faded on a
							// transparent background with the inverse back icon. At offset 400,
							// alpha is capped at 1 and the bar turns opaque in the inverse color.
							val scrollPosition = recyclerView.computeVerticalScrollOffset().toFloat()
							val shouldShowLightStatusBarText = scrollPosition < binding.viewAppbar.height / 2f
							val alpha = (scrollPosition / 200f).coerceAtMost(1f)
							binding.viewAppbar.alpha = if (shouldShowLightStatusBarText) alpha else 1f
							binding.viewAppBarTitle.alpha = alpha

							val color = ContextCompat.getColor(App.self, R.color.bg_primary)
							val inverseColor = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)
							val toolbarColor = if (shouldShowLightStatusBarText) color else inverseColor

							binding.viewAppbar.backgroundColor =
								if (shouldShowLightStatusBarText) ContextCompat.getColor(
									App.self,
									R.color.transparent
								) else toolbarColor
							binding.btnBack.imageResource = if (shouldShowLightStatusBarText) R.drawable.ic_back_inverse else R.drawable.ic_back
							if (BrandingUtil.isShowLangPicker)
								binding.btnBack.backgroundResource = if (shouldShowLightStatusBarText) R.drawable.background_circle_button else R.color.transparent
							// The status bar blends the inverse color, at the scroll alpha, over
							// the primary background, so it shifts gradually rather than switching
							// at the threshold.
							activity?.window?.statusBarColor = ColorUtils.compositeColors(
								ColorUtils.setAlphaComponent(inverseColor, (alpha * 255).toInt()), color
							)
							if (shouldShowLightStatusBarText) useLightStatusBarText() else useDarkStatusBarText()
						} catch (e: IllegalStateException) {
							// An IllegalStateException only drops this one scroll update; later
							// scrolls run the listener again.
							e.printStackTrace()
						}
					}
				}
			)
		}

		// Subscribes last, once the list callbacks and the scroll listener are in place.
		newsFeedPresenter.subscribeToNewsFeed()
		EventLogger.logEmarsysEvent("newsListViewed")
	}

    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        return if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.bg_main_2)
        } else {
            super.getDarkStatusBarBgColor(ctx)
        }
    }

	override fun onNewsFeedResponse(newsResponse: CPNewsResponse) {
		val news = newsResponse.news
		if (news.isNotEmpty()) {
			// Example: with 35 items the list shows indices 0 to 19; a list of exactly 20 is
			// passed through unchanged.
			if (news.size > 20) {
				binding.newsFeedList.setData(news.subList(0, 20))
			} else {
				binding.newsFeedList.setData(news)
			}
		} else {
			// An empty response and an error both end in the same empty state.
			binding.newsFeedList.setEmptyData()
		}
	}

	override fun onNewsFeedError(err: Throwable) {
		EventLogger.logError(err)
		binding.newsFeedList.setEmptyData()
	}
}
