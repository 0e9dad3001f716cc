package dk.sg.cp.features.common

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.callservice.ui.CallServiceFragment
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.catalogs.PublicationsDataClass
import dk.sg.cp.features.catalogs.ui.AddLeafletSheetFragment
import dk.sg.cp.features.catalogs.ui.CatalogPageFragment
import dk.sg.cp.features.catalogs.ui.CatalogPagesFragment
import dk.sg.cp.features.catalogs.ui.CatalogsFragment
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.features.moneyback.ui.RefundFragment
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.pricescanner.ui.PriceScannerFragment
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.model.CPRefundItem
import dk.sg.cp.features.receipts.ui.RefundItemFragment
import dk.sg.cp.features.refund.ui.RefundFeedbackBottomSheet
import dk.sg.cp.features.sag.ui.SAGWelcomeFragment
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListFragment
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.ui.HotspotSelectDialog
import dk.sg.cp.features.shoppinglist.ui.ShoppingListShareFragment
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment as ShoppingListFragmentV2
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.tt2.TT2DataClass
import features.tt2.TT2Service
import features.tt2.ui.IndoorMapActivity
import kotlinx.coroutines.runBlocking
import org.jetbrains.anko.startActivity

// Helpers that build and show the refund, receipt, sag, shopping list, price scanner and
// catalog fragments, plus the indoor map launch. Members used here but declared elsewhere:
//   fun getLeafletItemsFeedPresenter(): LeafletItemsPresenter
//   protected fun onBack()
//   private fun showImageZoom(image: Drawable?, imageUrl: String)
//   private fun receiptNoRefundier(title: String): ReceiptNoRefundirFragment
//   private fun receiptNoRefundables(title: String): RreceiptsNoRefundables
//   private fun receiptRefundier(receipt: CPReceipt): ReceiptsRefundFragment
//   private fun getReceiptsFragment(): ReceiptsListFragment
//   protected fun handleHomeExternalLink()
//   protected fun addToMyStack(i: Int, value: Int)
//   private fun handleOpenCheckPriceScreen(itemId: Int)
//   private fun openSagStartScreen(forHeadlessModeOnly: Boolean)
//   fun showCPStoreListFragment(requestCode: Int = 0)
//   private fun showCatalogPagesFragment(screenName: String)
//   private fun showCatalogPageFragment(pageNumber: Int, screenName: String)
//   fun showShoppingListMainFragment(z: Boolean = false)
//   private fun showOffersMainFragment()
//   private fun showPriceScannerFragment()
//   private fun showShoppingListShareFragment()
open class MainActivity : BaseActivity<ActivityOffersBinding>(), ShoppingListPresenterView, MorePresenterView,
  CardsListPresenterView, UserProfilePresenterView, NewsFeedPresenterView, StoresPresenterView,
  LeafletItemsPresenterView, SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

  /*values and util functions*/
  // navbar visibility flag on refunds
  private var lastNavbarVisibilityStatus = false

  // stack of selected menu items
  private val stack: MutableList<Int> = mutableListOf()

  private fun receiptRefundierItem(receipt: CPRefundItem): RefundItemFragment {
    val fragment = RefundItemFragment()
    fragment.setitem(receipt)
    fragment.setOnQuitReceiptDetail {
      back()
    }
    // During a refund the bottom navbar is hidden and lastNavbarVisibilityStatus is kept in step
    // with it; every path that shows the navbar again sets the flag back to true.
    fragment.setOnReceiptRefund {
      binding.viewNavbar.visibility = View.GONE
      lastNavbarVisibilityStatus = false
      changeActionNavBar(true, true)

      // The feedback sheet stays up until the user confirms; only then does the navbar return and
      // the home external link get handled.
      val sheet = RefundFeedbackBottomSheet()
      sheet.setOnOkay {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        handleHomeExternalLink()
        sheet.dismiss()
      }
      sheet.showNow(supportFragmentManager, null)
    }
    fragment.setOnItemRefundDone {
      changeActionNavBar(true, true)
    }
    // While a refund item is processing, navbar items are disabled and not checkable, so the user
    // cannot leave mid-refund; Done restores them.
    fragment.setOnItemRefundStarted {
      changeActionNavBar(false, false)
    }
    fragment.setOnItemRefundProcessedOK {
      binding.viewNavbar.visibility = View.VISIBLE
      lastNavbarVisibilityStatus = true
      // This local shadows the outer refund fragment; the receipts list replaces the content
      // instead of being stacked on top.
      val fragment = getReceiptsFragment()
      setFragment(containerId = R.id.viewContent, fragment = fragment)
    }
    return fragment
  }

  /**
   * Sets the enabled and checkable state on every navbar menu item; with an empty menu this does
   * nothing.
   */
  private fun changeActionNavBar(isEnabled: Boolean, isCheckable: Boolean) {
    val menu = binding.viewNavbar.menu
    for (i in 0 until menu.size()) {
      menu.getItem(i).isEnabled = isEnabled
    }
    val menu1 = binding.viewNavbar.menu
    for (i in 0 until menu1.size()) {
      menu1.getItem(i).isCheckable = isCheckable
    }
  }

  /**
   * Every exit from the refund and call-service screens comes back through here: home screen, home
   * tab selected and navbar visible.
   */
  private fun backFromRefundFragment() {
    showOffersMainFragment()
    binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    binding.viewNavbar.visibility = View.VISIBLE
    lastNavbarVisibilityStatus = true
  }

  /**
   * The quit handler sets the home tab again after backFromRefundFragment has already done so.
   */
  private fun getMoneyBackFragment(): MoneyBackFragment {
    val fragment = MoneyBackFragment()
    fragment.setOnQuitReceiptDetail {
      backFromRefundFragment()
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }
    return fragment
  }

  private fun getCallServiceFragment(): CallServiceFragment {
    val fragment = CallServiceFragment()
    fragment.setOnQuitReceiptDetail {
      backFromRefundFragment()
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }
    return fragment
  }

  private fun showRefuniderItemMoney() {
    addFragment(
        getMoneyBackFragment(), R.id.viewContent,
        "RECEIPTS_REFUND", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  private fun getRefundFragment(): RefundFragment {
    val fragment = RefundFragment()
    fragment.setOnQuitReceiptDetail {
      backFromRefundFragment()
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
    }
    return fragment
  }

  private fun showCallBilkaToGo() {
    addFragment(
        getCallServiceFragment(), R.id.viewContent,
        "RECEIPTS_REFUND", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  private fun showRefuniderItemOther() {
    addFragment(
        getRefundFragment(), R.id.viewContent,
        "RECEIPTS_REFUND", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  private fun showRefuniderItem(receipt: CPRefundItem) {
    addFragment(
        receiptRefundierItem(receipt), R.id.viewContent,
        "RECEIPTS_NO_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.slide_from_left_out,
        R.anim.slide_from_left_in,
        R.anim.slide_from_right_out
    )
  }

  /**
   * Exit animation is empty and pop-enter is 0, so the screen underneath does not animate when
   * this one is pushed or popped.
   */
  private fun showNoRefunider(title: String) {
    addFragment(
        receiptNoRefundier(title), R.id.viewContent,
        "RECEIPTS_NO_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.empty_animation,
        0,
        R.anim.slide_from_right_out
    )
  }

  private fun showNoRefundables(title: String) {
    addFragment(
        receiptNoRefundables(title), R.id.viewContent,
        "RECEIPTS_NO_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.empty_animation,
        0,
        R.anim.slide_from_right_out
    )
  }

  private fun showRefunider(receipt: CPReceipt) {
    addFragment(receiptRefundier(receipt), R.id.viewContent,
        "RECEIPTS_RECEIPTS", true,
        R.anim.slide_from_right_in,
        R.anim.empty_animation,
        0,
        R.anim.slide_from_right_out
    )
  }

  private fun getPriceScannerFragment(): PriceScannerFragment {
    val fragment = PriceScannerFragment()
    fragment.setOnCancelled {
      showShoppingListMainFragment()
      // On cancel the shopping-list tab is pushed on the selection stack at its current end before
      // the navbar selection is moved to match.
      addToMyStack(stack.size, R.id.menu_navigation_shoppinglist)
      binding.viewNavbar.selectedItemId = R.id.menu_navigation_shoppinglist
    }
    fragment.setOnStorePick {
      showCPStoreListFragment()
    }
    fragment.setOnChangeStore {
      // 7 is passed as the request code to the store list to mark a store change rather than a
      // first pick.
      showCPStoreListFragment(7)
    }
    fragment.setOnSAGPick {
      // Users whose MitID or NemID claims are present and verified go straight to SAG; everyone
      // else sees the welcome screen first.
      if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()){
        openSagStartScreen(false)
      }
      else {
        showSAGWelcomeFragment(false,-1)
      }


    }
    return fragment
  }

  private fun openSagUserEnrolCheck(itemId: Int) {
    if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()){
      openSagStartScreen(false)
    }
    else {
      // Opening from a menu item passes that item's id along, so cancelling the welcome screen can
      // reopen the check-price screen for it.
      showSAGWelcomeFragment(true,itemId)
    }

  }

    private fun getSAGWelcomeFragment(isFromMenuItem: Boolean=false, itemID: Int = -1) = SAGWelcomeFragment().apply {
      setFromMenuItem(isFromMenuItem)
      setItemID(itemID)
      setOnGOToSAG{
        openSagStartScreen(false)
      }
      setOnCancel { openScreen,  itemID->

        back()
        if (openScreen) {
          handleOpenCheckPriceScreen(itemID)
        }

      }
    }


  private fun showSAGWelcomeFragment(isFromMenuItem: Boolean=false, itemID: Int) = binding.run{
    viewNavbar.visibility = View.VISIBLE
    lastNavbarVisibilityStatus = true
    val welcomeFragemt = getSAGWelcomeFragment(isFromMenuItem, itemID)
    // The welcome fragment is pushed under the back-stack name "PRICE_SCANNE".
    addFragment(welcomeFragemt, R.id.viewContent, "PRICE_SCANNE", true)

  }




  private fun getShoppingListShareFragment(): ShoppingListShareFragment {
    val fragment = ShoppingListShareFragment()
    fragment.setOnQuitShareFragment {
      back()
    }
    return fragment
  }

  private fun getShoppingListFragment(): BaseFragment<*> {
    /*set soft input mode to adjust pan when keyboard appears*/
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    // The branding decides between the new and the legacy shopping list; each variant below gets
    // only the callbacks it supports, and only the legacy one can launch the price scanner.
    val fragment: BaseFragment<*> = if (BrandingUtil.isNewShoppingListSupported()) {
      ShoppingListFragmentV2()
    } else {
      ShoppingListFragment()
    }

    if (fragment is ShoppingListFragment) {
      fragment.setOnLaunchProductScanner {
        showPriceScannerFragment()
      }
      fragment.setOnLaunchShareList {
        showShoppingListShareFragment()
      }

    } else if (fragment is ShoppingListFragmentV2) {
      fragment.setOnLaunchShareList {
        showShoppingListShareFragment()
      }
      fragment.setOnImageClick {
        showImageZoom(null, it)
      }
      fragment.setOnProductLocation {
        startIndoorMapActivity(it)
      }
    }


    return fragment
  }

  private fun startIndoorMapActivity(product: ProductInfo) {

    // With location permission denied the indoor map is not started at all; the user is sent to
    // the app's system settings page instead.
    if(AppSettings.isLocationPermissionDenied)
    {
      openAppSettings()
      return
    }

    if(TT2Service.isTT2InitializationCompleted())
    {
      // The product is handed over through shared static state rather than the intent, so it must
      // be set before IndoorMapActivity is started.
      TT2DataClass.currentProductInfo = product;
      startActivity<IndoorMapActivity>()
      overridePendingTransition(R.anim.slide_from_bottom_in , R.anim.slide_from_right_out)
    }
    else
    {
      // Only one caller at a time waits for TT2 initialization; the completion check is repeated
      // inside the lock because another thread may have finished it while this one waited.
      synchronized(initializationLock)
      {
        if(!TT2Service.isTT2InitializationCompleted())
        {
          // runBlocking holds the calling thread, normally the main thread here, until
          // awaitTT2Initialization returns, so the UI cannot respond during that wait.
          runBlocking {
            awaitTT2Initialization()
          }
        }
      }
      // Checked again after waiting: if initialization still has not completed, the map is
      // silently not opened and the tap does nothing.
      if(TT2Service.isTT2InitializationCompleted())
      {
        TT2DataClass.currentProductInfo = product;
        startActivity<IndoorMapActivity>()
        overridePendingTransition(R.anim.slide_from_bottom_in , R.anim.slide_from_right_out)
      }
    }
  }

  private fun openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // Builds a "package:<name>" URI so the settings screen opens on this app's own details page.
    val uri: Uri = Uri.fromParts("package", App.self.packageName, null)
    intent.data = uri
    // 1010 is the request code under which the return from the settings screen arrives in
    // onActivityResult.
    startActivityForResult(intent, 1010)
  }

  private fun sendClickLeafletEvent(leafletName: String) {
    val data = mutableMapOf(
        Pair("currency", BrandingUtil.getCurrency()),
        Pair("leaflet_name", leafletName)
    )
    EventLogger.logFirebaseAnalyticsEventMap("select_leaflet", data)

  }

  private fun getCatalogsFragment(): CatalogsFragment {
    val fragment = CatalogsFragment()
    fragment.setItemClickListener {
      // A publication without a label is logged with an empty leaflet name.
      sendClickLeafletEvent(it.label ?: "")
      PublicationsDataClass.setCurrentPublication(it)
      showCatalogPagesFragment(fragment.name)
    }
    fragment.setOpenDetailsListener {
      // The details payload is cast to Int as a page number; any other type throws
      // ClassCastException.
      showCatalogPageFragment(it as Int, fragment.name)
    }
    return fragment
  }

  private fun getCatalogPagesFragment(screenName: String): CatalogPagesFragment {
    val fragment = CatalogPagesFragment()
    fragment.setOpenDetailsListener {
      showCatalogPageFragment(it as Int, screenName)
    }
    return fragment
  }

  private fun catalogPageFragment(pageNumber: Int, screenName: String): CatalogPageFragment {
    val fragment = CatalogPageFragment.newPageInstance(pageNumber)
    fragment.setOnHotspotTapListener {
      // An empty hotspot list is ignored; a single hotspot subscribes directly, several open a
      // picker first.
      if (!it.isEmpty()) {
        if (it.size > 1) {
          val hotspotSelectDialog = HotspotSelectDialog()
          hotspotSelectDialog.setItemClickListener {
            // This "it" is the item chosen in the dialog, which shadows the outer hotspot list.
            leafletItemsFeedPresenter.subscribeToLeafletItemsFeed(it, screenName)
            hotspotSelectDialog.dismiss()
          }
          // showNow commits the dialog synchronously, so it is attached before setData is called
          // on it.
          hotspotSelectDialog.showNow(supportFragmentManager, null)
          hotspotSelectDialog.setData(it)
        } else {
          leafletItemsFeedPresenter.subscribeToLeafletItemsFeed(it[0], screenName)
        }
      }
    }
    fragment.setCloseListener {
      onBack()
    }
    return fragment
  }

  private var sheet = AddLeafletSheetFragment()

  companion object {
    // Shared by every MainActivity instance, so the TT2 wait is guarded across activity
    // recreation.
    private val initializationLock = Any()
  }

}
