package dk.sg.cp.jobs

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.garberen.GarbeRen
import com.google.gson.JsonParser
import com.google.zxing.oned.EAN13Writer
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.extensions.onScrollStateChanged
import dk.sg.cp.features.catalogs.ui.CatalogPageFragment
import dk.sg.cp.features.catalogs.ui.widgets.CatalogPagesGridView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.features.offers.OffersDetailsFragment
import dk.sg.cp.features.offers.home.HomeItemPersonalizeOffersViewHolder
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.punchcards.ui.PunchCardDetailsFragment
import dk.sg.cp.features.punchcards.ui.widgets.PunchCardsCarouselView
import dk.sg.cp.features.search.ui.widgets.SearchFacetChips
import dk.sg.cp.features.shoppinglist.CategoriesPresenter
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.SuggestionsPresenter
import dk.sg.cp.features.shoppinglist.SuggestionsPresenterView
import dk.sg.cp.features.shoppinglist.ui.ShoppingListLinkFragmentBtm
import dk.sg.cp.features.shoppinglist.ui.SuggestionsChipsStrip
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.ShoppingListRerankBottomFragment
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.ShoppingListSortingBottomFragment
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.helpers.BrandingUtil
import dk.telvetro.camscanner.CamScannerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The home feed (offers, benefits, news, search), the leaflets, the shopping list and the price
 * scanner, each reached from MainActivity as the start opens it for a signed-in member.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeFeedLeafletsShoppingListAndPriceScannerTest : ProgramTest() {
    /** Stores the identity service's tokens as the login flow does and opens the main screen. */
    private fun signedInMain(email: String = "anna@example.com") {
        signIn(email)
        AppSettings.shouldCheckForCookieConsent = false
        host.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        assertTrue("${host.current} ${host.fragments()}", host.runUntil(20_000) { host.current is MainActivity })
        host.run(1_000)
    }

    private fun views(root: View = host.current.window.decorView): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun shown(text: String) = views().any { it is TextView && it.isShown && it.text.toString() == text }

    private fun waitFor(text: String) = assertTrue("'$text' not shown", host.runUntil(10_000) { shown(text) })

    /** Scrolls the screen's list down as a user does until the condition holds. */
    private fun scrollUntil(what: String, condition: () -> Boolean) = assertTrue("$what not shown", host.runUntil(10_000) {
        condition().also { if (!it) views().filterIsInstance<RecyclerView>().firstOrNull { r -> r.isShown && r.canScrollVertically(1) }?.scrollBy(0, 200) }
    })

    private fun scrollTo(text: String) = scrollUntil("'$text'") { shown(text) }

    private fun waitForFragment(name: String) =
        assertTrue("$name not shown", host.runUntil(10_000) { host.fragments().any { it.endsWith(".$name") } })

    /** Taps the text as a user does: the nearest view around it that takes clicks, scrolled to where it can be tapped. */
    private fun tap(text: String) = scrollAndTap("'$text'") {
        var v: View? = views().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v
    }

    /** The view with this id in the row or card showing the text. */
    private fun inRow(text: String, id: Int, root: View = host.current.window.decorView): View? {
        var v: View? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        return v?.findViewById(id)
    }

    /** True when the view's centre, where a tap lands, is drawn inside the visible part of its list. */
    private fun onScreen(v: View?): Boolean {
        if (v == null || !v.isShown) return false
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return Rect().let { v.getGlobalVisibleRect(it) && it.contains(at[0] + v.width / 2, at[1] + v.height / 2) }
    }

    /** Scrolls until the view is on screen and taps it. */
    private fun scrollAndTap(what: String, find: () -> View?) {
        scrollUntil(what) { onScreen(find()) }
        host.tap(find()!!)
    }

    /** Scrolls the home feed to a section and opens its "see all" list, which shows the item. */
    private fun openListFromHome(seeAll: Int, list: String, item: String) {
        scrollAndTap("section") { views().firstOrNull { it.id == seeAll && onScreen(it) } }
        waitForFragment(list)
        scrollTo(item)
    }

    /** Scrolls the home feed to a section, opens its "see all" list and the item's details from it. */
    private fun openFromHome(seeAll: Int, list: String, item: String, details: String) {
        openListFromHome(seeAll, list, item)
        tap(item)
        waitForFragment(details)
    }

    /** Types the query into the home search; its result list shows these product names once the search answers (its first row is the typed text). */
    private fun assertSearchResults(query: String, vararg products: String) {
        host.current.findViewById<EditText>(R.id.etSearchField).setText(query)
        val names = {
            views(host.current.findViewById(R.id.rvSearchSuggestionsList))
                .filter { it.id == R.id.name && it.isShown }.map { (it as TextView).text.toString() }.toList()
        }
        host.runUntil(10_000) { names() == listOf(query) + products }
        host.run(500)
        assertEquals(listOf(query) + products, names())
    }

    /** Taps the details screen's close button, which takes the screen away. */
    private fun closeWith(close: Int, details: String) {
        host.tap(views().first { it.id == close && it.isShown })
        assertTrue("$details still shown", host.runUntil(5_000) { host.fragments().none { it.endsWith(".$details") } })
    }

    private fun tapNav(itemId: Int) {
        host.tap(host.current.findViewById(itemId))
        host.run(300)
    }

    @Test
    fun homeFeedShowsBannersAndOffersAndAnOfferOpensItsDetails() {
        signedInMain()
        scrollTo("Smør 250 g")
        tap("Smør 250 g")
        waitForFragment("OffersDetailsFragment")
        waitFor("Smør 250 g")
        closeWith(R.id.viewBtnCloseOfferDetails, "OffersDetailsFragment")
        scrollUntil("banner") { shown("Julens gaver") || shown("Christmas gifts") }
    }

    @Test
    fun detailsScrollerIsNotReportedStoppedWhileDraggedAgainSoonAfterTheFingerLifts() {
        signedInMain()
        scrollTo("Smør 250 g")
        tap("Smør 250 g")
        waitForFragment("OffersDetailsFragment")
        val scroller = views().first { it.id == R.id.viewDetailsScroller } as NestedScrollView
        val reported = mutableListOf<Boolean>()
        scroller.onScrollStateChanged { reported += it }
        // A finger going up the screen, 40 px at a time.
        var y = 0f
        fun touch(action: Int) = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100f, y, 0)
            .let { scroller.dispatchTouchEvent(it); it.recycle() }
        y = 800f
        touch(MotionEvent.ACTION_DOWN)
        repeat(3) { y -= 40; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        host.run(200)
        // The finger drags again for half a second.
        y = 800f
        touch(MotionEvent.ACTION_DOWN)
        repeat(10) { y -= 40; touch(MotionEvent.ACTION_MOVE); host.run(50) }
        assertEquals(listOf(true), reported.distinct())
        touch(MotionEvent.ACTION_UP)
        host.run(500)
        assertEquals(false, reported.last())
    }

    @Test
    fun zoomedOfferPictureMovesWithTheFingerLeftOnItWhenTheOtherLifts() {
        // The offer gets a picture (the leaflet stand-in's placeholder), which its details zoom when tapped.
        val offer = Firebase.firestore.collection("p-env").document(BrandingUtil.getFirestoreTenatRootDocument())
            .collection("globalMembershipOffers").document("mo-1")
        val seeded = offer.get().result!!.data!!
        try {
            offer.set(seeded + ("offerImage" to "http://localhost:8092/img/smor.png"))
            signedInMain()
            scrollTo("Smør 250 g")
            tap("Smør 250 g")
            waitForFragment("OffersDetailsFragment")
            val details = (host.current as MainActivity).supportFragmentManager.fragments.filterIsInstance<OffersDetailsFragment>().single()
            val picture = details.requireView().findViewById<ImageView>(R.id.viewOfferImage)
            assertTrue("offer picture not loaded", host.runUntil(10_000) { picture.drawable != null })
            host.tap(picture)
            waitForFragment("ImageViewFragment")
            host.run(500) // (it slides in)
            val zoom = views().first { it.id == R.id.zoomArea && it.isShown }
            val at = IntArray(2).also { zoom.getLocationInWindow(it) }
            val a = PointF(at[0] + zoom.width / 2f - 20, at[1] + zoom.height / 2f)
            val b = PointF(a.x + 40, a.y)
            val down = SystemClock.uptimeMillis()
            fun touch(action: Int, vararg fingers: PointF) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers.size,
                fingers.map { f -> MotionEvent.PointerProperties().apply { id = if (f === b) 1 else 0; toolType = MotionEvent.TOOL_TYPE_FINGER } }.toTypedArray(),
                fingers.map { f -> MotionEvent.PointerCoords().apply { x = f.x; y = f.y; pressure = 1f; size = 1f } }.toTypedArray(),
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0).let { zoom.rootView.dispatchTouchEvent(it); it.recycle() }
            // Two fingers spread on the picture, zooming it; the first lifts and the second drags on by 30, 20 px.
            touch(MotionEvent.ACTION_DOWN, a)
            touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b)
            repeat(4) { a.x -= 10; b.x += 10; touch(MotionEvent.ACTION_MOVE, a, b) }
            assertTrue("not zoomed: ${zoom.scaleX}", zoom.scaleX > 1)
            touch(MotionEvent.ACTION_POINTER_UP, a, b)
            val (x, y) = zoom.translationX to zoom.translationY
            b.offset(30f, 20f)
            touch(MotionEvent.ACTION_MOVE, b)
            assertEquals(30f, zoom.translationX - x, 1f)
            assertEquals(20f, zoom.translationY - y, 1f)
        } finally {
            offer.set(seeded)
        }
    }

    @Test
    fun personalOffersAddCardCoverFollowsTheMembersCardsWhenBoundAgainWithTheSameCoupons() {
        signedInMain()
        val cover = { views().firstOrNull { it.id == R.id.couponsAddCardBlur } }
        scrollUntil("personal offers") { cover() != null }
        val list = views().filterIsInstance<RecyclerView>().first { it.findContainingViewHolder(cover()!!) != null }
        val row = list.findContainingViewHolder(cover()!!) as HomeItemPersonalizeOffersViewHolder
        val item = (list.adapter as HomeListAdapter).getHomeItems().first { it.viewType == HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS }
        val (settings, hadCards) = AppSettings.cpSettings to AppSettings.hasCards
        try {
            // Cards are asked for; the member's card goes, then a card is added, each time the row is bound again.
            AppSettings.cpSettings = settings.copy(featureToggles = settings.featureToggles.copy(useStorebox = true))
            AppSettings.hasCards = false
            row.set(item)
            assertTrue(cover()!!.isShown)
            AppSettings.hasCards = true
            row.set(item)
            assertFalse(cover()!!.isShown)
        } finally {
            AppSettings.cpSettings = settings
            AppSettings.hasCards = hadCards
        }
    }

    @Test
    fun searchFromHomeShowsTheMatchingProductsOrOnlyTheTypedText() {
        signedInMain()
        var v: View? = host.current.findViewById(R.id.tvSearchField)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        host.tap(v!!)
        host.run(500)
        assertSearchResults("rugbrød", "Rugbrød 1 kg")
        assertSearchResults("xyzzy")
    }

    @Test
    fun chipStripsClearedOfTheirChipsGiveUpTheRoomTheChipsTook() {
        // The shopping list's suggestion chips and the search's filter chips, cleared when the
        // suggestions run out or a search finds no filters.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val suggestions = SuggestionsChipsStrip(screen)
        val facets = SearchFacetChips(screen)
        screen.setContentView(LinearLayout(screen).apply { orientation = LinearLayout.VERTICAL; addView(suggestions); addView(facets) })
        val fill = { suggestions.addSuggestions(listOf(CPProductSuggestion(name = "ost"))); facets.addFacets(listOf(FacetInfo("isInOffer", "Tilbud"))); host.run(500) }
        fill()
        assertTrue(suggestions.height > 0 && facets.height > 0)
        suggestions.clearSuggestions()
        facets.clearFacets()
        host.run(500)
        assertEquals(listOf(0, 0), listOf(suggestions.height, facets.height))
        fill()
        facets.addFacets(emptyList())
        host.run(500)
        assertEquals(0, facets.height)
    }

    @Test
    fun benefitListsOpenFromHomeAndACouponIsActivatedFromItsList() {
        signedInMain()
        // The gift card's titles; its row can come in above the rows drawn first, so a user scrolls up to it.
        assertTrue("gift card's titles not shown", host.runUntil(10_000) {
            (shown("S40 giftcard layout title") && shown("S40 gift card title"))
                .also { if (!it) views().filterIsInstance<RecyclerView>().firstOrNull { r -> r.isShown && r.canScrollVertically(-1) }?.scrollBy(0, -200) }
        })
        scrollTo("S180 TITLE COMEBACK VOUCHERS") // the comeback-voucher row's title, in the brand's capitals
        openListFromHome(R.id.viewBtnSeeAllPunchCards, "PunchCardListFragment", "Kaffe")
        host.current.onBackPressed()
        openListFromHome(R.id.viewBtnSeeAllVauchers, "ComebackVauchersListFraagment", "20 kr rabat")
        host.current.onBackPressed()
        openListFromHome(R.id.viewBtnSeeAllCoupons, "CouponsListFragment", "Kaffe 500 g")
        scrollAndTap("activate button") { inRow("Kaffe 500 g", R.id.couponButtonLayout) }
        assertTrue(host.runUntil(5_000) {
            LocalBackends.backend.answer("api/cp/personalizedOffer")!!.asJsonArray
                .first { it.asJsonObject["id"].asString == "po-1" }.asJsonObject["activated"].asBoolean
        })
        tap("Kaffe 500 g")
        waitForFragment("CouponDetailsFragment")
        closeWith(R.id.viewBtnCloseOfferDetails, "CouponDetailsFragment")
    }

    @Test
    fun punchCardDetailsShowTheirCardAgainWhenTheAppComesBackAfterItsProcessWasEnded() {
        signIn()
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        first.get().supportFragmentManager.beginTransaction().add(android.R.id.content, PunchCardDetailsFragment.newInstance("pc-1")).commitNow()
        val title = { screen: FragmentActivity -> screen.findViewById<TextView>(R.id.punchCardTitle)?.text?.toString() }
        assertTrue(host.runUntil(10_000) { title(first.get()) == "Kaffe" })
        // The member leaves the app and the system ends its process; coming back, the screen and
        // the details are made anew from the state saved.
        val saved = Bundle().also { first.pause().stop().saveInstanceState(it) }
        first.destroy()
        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup(saved)
        assertTrue(host.runUntil(10_000) { title(again.get()) == "Kaffe" })
        again.pause().stop().destroy()
    }

    @Test
    fun aPunchCardRowUsedAgainForAnotherKindOfCardDropsTheGridAndButtonOfTheCardBefore() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val carousel = PunchCardsCarouselView(screen).also { screen.setContentView(it) }
        val stamps = CPPunchCard("gs-1", title = "Guldmærker", type = "goldStampsCard")
        carousel.setData(listOf(CPPunchCard("pc-1", title = "Kaffe", punchesCollected = 3, punchesRequired = 10, punchesCollectionStatus = true, type = "punchCard"), stamps))
        host.run(500)
        val rows = (0..1).map { carousel.findViewHolderForAdapterPosition(it) as PunchCardsCarouselView.PunchCardListItemViewHolder }
        // The collecting card's row, scrolled away, is bound again for the gold stamps card: it
        // must show that card as the row made for it does, without the punches of the card before.
        rows[0].set(stamps)
        host.run(100)
        val looks = { row: View -> listOf(R.id.punchState, R.id.punchStateGift, R.id.punchCardGift, R.id.punchCardButtonActivateLayout)
            .map { row.findViewById<View>(it).isShown } + row.findViewById<TextView>(R.id.punchCardButton).text.toString() }
        assertFalse(rows[0].itemView.findViewById<View>(R.id.punchState).isShown)
        assertEquals(looks(rows[1].itemView), looks(rows[0].itemView))
    }

    @Test
    fun couponActivatedFromHomeIsActivatedOnTheBackend() {
        signedInMain()
        scrollTo("Kaffe 500 g")
        scrollAndTap("activate button") { inRow("Kaffe 500 g", R.id.couponButtonLayout) }
        assertTrue(host.runUntil(5_000) {
            LocalBackends.backend.answer("api/cp/personalizedOffer")!!.asJsonArray
                .first { it.asJsonObject["id"].asString == "po-1" }.asJsonObject["activated"].asBoolean
        })
    }

    @Test
    fun newsListAndArticle() {
        signedInMain()
        openFromHome(R.id.tvNewsFeedTitleSeeAll, "NewsFeedListFragment", "Nye åbningstider", "NewsFeedDetailsFragment")
        assertTrue(host.runUntil(5_000) {
            views().filterIsInstance<WebView>().any { "kl. 22 hele december" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
        })
        closeWith(R.id.viewBtnCloseNewsDeedDetails, "NewsFeedDetailsFragment")
    }

    @Test
    fun mostBoughtOffersListAndDetail() {
        LocalBackends.backend.answer("api/cp/settings")!!.asJsonObject.getAsJsonObject("featureToggles").addProperty("MostBoughtOffers", true)
        LocalBackends.backend.answer("api/cp/mostBoughtOffers")!!.asJsonObject
            .add("mostBoughtOffersIds", JsonParser.parseString("""[{"objectId": "p-1", "ranking": 1}]"""))
        signedInMain()
        scrollUntil("most-bought row") { views().any { it.id == R.id.tvMBOSeeAll && it.isShown } }
        val top = { id: Int -> IntArray(2).also { views().first { v -> v.id == id && v.isShown }.getLocationInWindow(it) }[1] }
        assertTrue("title and see all above the products", top(R.id.tvMBOTitle) < top(R.id.rvMostBoughtOffers) && top(R.id.tvMBOSeeAll) < top(R.id.rvMostBoughtOffers))
        openFromHome(R.id.tvMBOSeeAll, "MostBoughtOffersListFragment", "Rugbrød 1 kg", "MostBoughtOffersDetailFragment")
        waitFor("Rugbrød 1 kg")
        closeWith(R.id.viewBtnCloseOfferDetails, "MostBoughtOffersDetailFragment")
    }

    /** The leaflet tab, once it lists the store's publications (from the leaflet stand-in the start runs). */
    private fun leafletTab() {
        signedInMain()
        tapNav(R.id.menu_navigation_leaflet)
        waitForFragment("CatalogsFragment")
        assertTrue(host.runUntil(10_000) { views().any { it is TextView && it.isShown && "Week 50" in it.text } })
    }

    @Test
    fun leafletTabListsTheStoresPublications() {
        leafletTab()
        assertTrue(views().none { it is TextView && it.isShown && "Other store" in it.text })
    }

    @Test
    fun leafletPageShowsItsPictureAndATappedHotspotPutsItsOfferOnTheShoppingList() {
        leafletTab()
        var item: View? = views().first { it is TextView && it.isShown && "Week 50" in it.text }
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        host.tap(item!!)
        waitForFragment("CatalogPagesFragment")
        val grid = views().filterIsInstance<CatalogPagesGridView>().first()
        val firstPage = if (AppSettings.showHelpInCatalog) 1 else 0
        assertTrue(host.runUntil(10_000) { (grid.findViewHolderForAdapterPosition(firstPage)?.itemView?.height ?: 0) > 0 })
        host.tap(grid.findViewHolderForAdapterPosition(firstPage)!!.itemView)
        waitForFragment("CatalogPageFragment")
        val page = (host.current as MainActivity).supportFragmentManager.fragments.filterIsInstance<CatalogPageFragment>().single()
        val picture = page.requireView().findViewById<ViewGroup>(R.id.viewContent).getChildAt(0) as ImageView
        assertTrue("page picture not loaded", host.runUntil(10_000) { picture.height > 0 && picture.drawable != null })

        // The page as drawn (fitted into its view, with margins beside it) and a finger on the screen
        // there; the first page's hotspot is 0.1-0.5 of the page wide and 0.2-0.6 high.
        val drawn = RectF(picture.drawable.bounds).also { picture.imageMatrix.mapRect(it) }
        val at = IntArray(2).also { picture.getLocationInWindow(it) }
        assertTrue("no margin beside the page: $drawn", drawn.left >= 8)
        // The app confirms an added offer in a snackbar.
        val offerAdded = { views(host.current.findViewById(R.id.snackbarContainer)).any { it.id == R.id.message && it.isShown } }
        fun touchPage(pageX: Float) {
            val x = at[0] + drawn.left + drawn.width() * pageX
            val y = at[1] + drawn.top + drawn.height() * 0.4f
            val down = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                picture.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            host.run(1_000)
        }
        touchPage(-drawn.left * 0.2f / drawn.width()) // in the margin beside the page
        touchPage(0.06f) // on the page, just left of the offer
        assertTrue(!offerAdded())
        touchPage(0.14f) // just inside the offer's left edge
        assertTrue("offer not added", host.runUntil(5_000) { offerAdded() })
        openTheShoppingList()
        waitFor("Coffee 400 g")
    }

    /** Opens the shopping list tab. */
    private fun openTheShoppingList() {
        tapNav(R.id.menu_navigation_shoppinglist)
        waitForFragment("ShoppingListFragment")
    }

    /** Opens the shopping list tab and taps one of its bar's buttons. */
    private fun tapOnTheShoppingList(button: Int) {
        signedInMain()
        openTheShoppingList()
        host.tap(host.current.findViewById(button))
    }

    @Test
    fun offerAddedFromHomeIsTickedAndRemovedOnTheShoppingList() {
        // A list of its own (the preferences outlive a test): an earlier test's items would stand beside the offer.
        AppSettings.setShoppingListAppUUID("")
        signedInMain()
        scrollAndTap("add button") { inRow("Smør 250 g", R.id.viewBtnAddOffer) }
        host.run(1_000)
        openTheShoppingList()
        waitFor("Smør 250 g")
        tap("Smør 250 g")
        assertTrue("not ticked", host.runUntil(5_000) { inRow("Smør 250 g", R.id.coverView)?.isShown == true })
        host.tap(inRow("Smør 250 g", R.id.btnDecrease)!!)
        assertTrue(host.runUntil(5_000) { !shown("Smør 250 g") })
    }

    /** On the shopping list: searches as a member does and adds the result with this name (first doing [onResults]). */
    private fun addFromTheListSearch(query: String, result: String, onResults: (View) -> Unit = {}) {
        host.tap(host.current.findViewById(R.id.btnClickable))
        val field = host.current.findViewById<EditText>(R.id.searchField)
        assertTrue(host.runUntil(10_000) { field.isEnabled })
        field.setText(query)
        val results = host.current.findViewById<View>(R.id.suggestionsList)
        assertTrue("'$result' not found", host.runUntil(10_000) { inRow(result, R.id.btnAdd, results)?.isShown == true })
        // The price disclaimer, shown until a member accepts it, lies over the lower results.
        if (shown("S52 disclaimer dismiss")) tap("S52 disclaimer dismiss")
        host.run(500)
        onResults(results)
        // (Scrolled to where it can be tapped: the filter chips above push the results down.)
        assertTrue(host.runUntil(5_000) { onScreen(inRow(result, R.id.btnAdd, results)).also { if (!it) results.scrollBy(0, 50) } })
        host.tap(inRow(result, R.id.btnAdd, results)!!)
        host.run(1_000)
        host.tap(host.current.findViewById(R.id.btnClose))
        host.run(500)
    }

    @Test
    fun sharedListKeepsItsItemsAndASecondMemberWhoAcceptsTheLinkSharesThem() {
        try {
            signedInMain()
            openTheShoppingList()
            addFromTheListSearch("Rugbrød", "Rugbrød 1 kg")
            waitFor("Rugbrød 1 kg")
            host.tap(host.current.findViewById(R.id.btnShare))
            waitForFragment("ShoppingListShareFragment")
            host.run(500) // the screen wires its buttons 300 ms after it opens
            // It reads title, info, then its button.
            assertTrue(host.readsDown(host.current.window.decorView, R.id.tvShareListTitle, R.id.tvShareListInfo, R.id.btnShareList))
            host.tap(host.current.findViewById(R.id.btnShareList))
            assertTrue("no share sheet", host.runUntil(10_000) { host.outside.any { it.action == Intent.ACTION_CHOOSER } })
            val link = host.outside.first { it.action == Intent.ACTION_CHOOSER }
                .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(link, link.startsWith(GarbeRen.serviceUrl))
            // The member's own list, now shared, still holds the item.
            host.tap(host.current.findViewById(R.id.btnBack))
            waitForFragment("ShoppingListFragment")
            waitFor("Rugbrød 1 kg")
            val sharedListId = AppSettings.sharedShoppingListUUID!!
            val (ownListId, shareCode) = AppSettings.shoppingListAppUUID to AppSettings.shareCode

            // A second member, on a phone of their own, opens the link, sees the list's item and adds one to it.
            host.close()
            AppSettings.sharedShoppingListUUID = null
            AppSettings.shareCode = null
            AppSettings.setShoppingListAppUUID("")
            signIn("bo@example.com")
            host.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
            val sheet = { (host.current as? MainActivity)?.supportFragmentManager?.findFragmentByTag("ShoppingListLinkFragmentBtm") as? ShoppingListLinkFragmentBtm }
            assertTrue("no accept sheet", host.runUntil(20_000) { sheet()?.dialog?.isShowing == true })
            host.tap(sheet()!!.dialog!!.findViewById(R.id.btnMergeLists))
            assertTrue(host.runUntil(5_000) { LocalBackends.backend.subscriptions["7d4e1c2a-member-0002"] == sharedListId })
            waitForFragment("ShoppingListFragment")
            waitFor("Rugbrød 1 kg")
            addFromTheListSearch("Æbler", "Æbler")
            waitFor("Æbler")

            // Back on the first member's phone, their list shows the second member's item beside their own.
            host.close()
            AppSettings.setShoppingListAppUUID(ownListId)
            AppSettings.sharedShoppingListUUID = sharedListId
            AppSettings.shareCode = shareCode
            signedInMain()
            openTheShoppingList()
            waitFor("Æbler")
            addFromTheListSearch("1 kg", "Havregryn 1 kg") { results ->
                // The search's filter chips (asked for at the start, with the settings an earlier start stored): the offer chip
                // narrows the results to what is on offer in the member's store; cleared, all are back.
                val inResults = { name: String -> views(results).any { it is TextView && it.isShown && it.text.toString() == name } }
                listOf("I avisen", "Økologisk", "Fuldkorn").forEach { assertTrue("'$it' not shown", shown(it)) }
                tap("Tilbud")
                assertTrue(host.runUntil(10_000) { inResults("Rugbrød 1 kg") && !inResults("Havregryn 1 kg") })
                tap("Tilbud")
                assertTrue(host.runUntil(10_000) { inResults("Havregryn 1 kg") })
            }
            waitFor("Havregryn 1 kg")
            // (Below the new items, out of the list's visible part on a small screen.)
            scrollTo("Rugbrød 1 kg")
        } finally {
            // (The preferences outlive a test: the next one starts with a list of its own.)
            AppSettings.sharedShoppingListUUID = null
            AppSettings.shareCode = null
            AppSettings.setShoppingListAppUUID("")
        }
    }

    @Test
    fun sharedListSheetIsClosedWhenAMemberWhoLeftRightAfterMergingComesBack() {
        signIn()
        AppSettings.shouldCheckForCookieConsent = false
        host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/plus?action=shareShoppingList&id=list-0042&shareCode=c0ffee42"))
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        val sheet = { (host.current as? MainActivity)?.supportFragmentManager?.findFragmentByTag("ShoppingListLinkFragmentBtm") as? ShoppingListLinkFragmentBtm }
        assertTrue("no accept sheet", host.runUntil(20_000) { sheet()?.dialog?.isShowing == true })
        host.tap(sheet()!!.dialog!!.findViewById(R.id.btnMergeLists))
        // The member leaves the app at once and comes back a second later.
        host.leaveAndComeBack(1_000)
        assertTrue(host.runUntil(2_000) { sheet() == null })
    }

    @Test
    fun shoppingListFeedsStillReachTheScreenAfterItIsRecreated() {
        val suggestions = SuggestionsPresenter()
        val categories = CategoriesPresenter()
        val shown = mutableSetOf<String?>()
        fun screen() = object : SuggestionsPresenterView, CategoriesPresenterView {
            override fun onSuggestionsUpdated(data: MutableList<CPProductSuggestion>) { data.mapTo(shown) { it.name } }
            override fun onSuggestionsLinkError(message: String) {}
            override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) { list.mapTo(shown) { it.categoryname } }
        }
        val first = screen()
        suggestions.attachView(first)
        categories.attachView(first)
        host.run(500)
        // The screen is recreated (turned); the presenters stay.
        suggestions.detachView(first)
        suggestions.destroyView(first)
        categories.detachView(first)
        categories.destroyView(first)
        val second = screen()
        suggestions.attachView(second)
        categories.attachView(second)
        host.run(500)
        shown.clear()
        val root = Firebase.firestore.collection("p-env").document(BrandingUtil.getFirestoreTenatRootDocument())
        val product = root.collection("globalSuggestedProducts").document("s-ost")
        val category = root.collection("globalSuggestedProductCategories").document("c-ost")
        try {
            product.set(mapOf("name" to "Ost", "language" to "da", "categoryId" to "c-ost"))
            category.set(mapOf("id" to "c-ost", "categoryname" to "Ost og pålæg", "order" to 3, "algoliacategory" to listOf("Ost"), "language" to "da"))
            host.run(500)
            assertTrue("$shown", shown.containsAll(listOf("Ost", "Ost og pålæg")))
        } finally {
            product.delete()
            category.delete()
        }
    }

    @Test
    fun sortSheetOpensTheCategoryRankingWhichListsTheCategories() {
        tapOnTheShoppingList(R.id.btnSort)
        host.run(500)
        val fragments = (host.current as MainActivity).supportFragmentManager
        // The ranking label taps the button around it.
        var ranking: View? = fragments.fragments.filterIsInstance<ShoppingListSortingBottomFragment>().single().requireView()
            .findViewById(R.id.tvRanking)
        while (ranking != null && !ranking.hasOnClickListeners()) ranking = ranking.parent as? View
        assertEquals(R.id.btnRerank, ranking!!.id)
        ranking.performClick()
        val names = { fragments.fragments.filterIsInstance<ShoppingListRerankBottomFragment>().singleOrNull()?.view?.let { sheet ->
            views(sheet).filter { it.id == R.id.name && it.isShown }.map { (it as TextView).text.toString() }.toList() } }
        assertTrue("${names()}", host.runUntil(5_000) { names() == listOf("Kolonial", "Mejeri") })
    }

    @Test
    fun scanTabWithNoStorePickedAsksForOne() {
        AppSettings.defaultPrepickedStore = CPStorePickerStore() // (the preferences outlive a test)
        signedInMain()
        host.tap(host.current.findViewById(R.id.menu_navigation_scan))
        assertTrue(host.runUntil(5_000) { host.current is CPStoresListActivity })
    }

    /** The member opens the price scanner from the scan tab's sheet (scan & go is on, so the tab asks which scanner; the price scanner offers scan & go too). */
    private fun openPriceScanner(email: String = "anna@example.com"): Fragment {
        AppSettings.defaultPrepickedStore = CPStorePickerStore(name = "Butik Centrum", storeId = "1")
        val settings = LocalBackends.backend.answer("api/cp/settings")!!.deepCopy().asJsonObject
        settings.getAsJsonObject("featureToggles").apply {
            listOf("ScanAndGo", "ScanAndGo_ShowS201Popup", "ScanAndGo_ShowScannerScreenCtaS60").forEach { addProperty(it, true) }
        }
        LocalBackends.backend.setAnswer("api/cp/settings", settings)
        signedInMain(email)
        host.tap(host.current.findViewById(R.id.menu_navigation_scan))
        host.tap((host.current as MainActivity).supportFragmentManager.fragments.firstNotNullOf { it.view?.findViewById<View>(R.id.tvItemCheckPriceTitle) })
        waitForFragment("PriceScannerFragment")
        return (host.current as MainActivity).supportFragmentManager.findFragmentById(R.id.viewContent)!!
    }

    /** A camera frame showing the EAN-13 barcode. */
    private fun barcodeFrame(ean: String): Bitmap {
        val matrix = EAN13Writer().encode(ean, com.google.zxing.BarcodeFormat.EAN_13, 400, 200)
        return Bitmap.createBitmap(IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun priceScannerChosenOnTheScanTabsSheetShowsATypedBarcodesProductOrTellsNothingWasFound() {
        val scanner = openPriceScanner()
        // Its button to scan & go shows with its word.
        val toScanAndGo = scanner.requireView().findViewById<TextView>(R.id.tvGoToScanAndGo)
        assertTrue(toScanAndGo.isShown && toScanAndGo.width > 0 && toScanAndGo.text.toString() == "S60 sag button")
        fun type(barcode: String) = scanner.requireView().findViewById<EditText>(R.id.viewBarcodeField).apply {
            setText(barcode)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        type("5701234000011")
        assertTrue(host.runUntil(5_000) { scanner.childFragmentManager.findFragmentByTag("ScannedItemDetailsBottomSheet") != null })
        val product = scanner.childFragmentManager.findFragmentByTag("ScannedItemDetailsBottomSheet")!!.requireView()
        // The price 49.95 shows as 4995 with the øre raised.
        assertEquals(listOf("Kaffe 500 g", "S61 barcode text prefix 5701234000011", "4995"),
            listOf(R.id.viewTextProductName, R.id.viewTextBarcode, R.id.viewTextNormalPrice).map { product.findViewById<TextView>(it).text.toString() })
        type("5709999999999")
        assertTrue(host.runUntil(5_000) { scanner.childFragmentManager.findFragmentByTag("NoScannedItemBottomSheet") != null })
        // The sheet names the store the code was looked up in.
        val sheet = scanner.childFragmentManager.findFragmentByTag("NoScannedItemBottomSheet")!!.requireView()
        assertEquals("S61e content Butik Centrum", sheet.findViewById<TextView>(R.id.tvNoScannedItemInfo).text.toString())
    }

    @Test
    fun priceScannerComeBackToFromScanAndGosWelcomeTakesBarcodesFromItsNewCameraOnly() {
        // A member without MitID is shown scan & go's welcome over the scanner; skipping it brings the scanner back.
        val scanner = openPriceScanner("bo@example.com")
        val firstCamera = scanner.requireView().findViewById<CamScannerView>(R.id.cameraView)
        host.tap(scanner.requireView().findViewById(R.id.layoutGoToScanAndGoHolder))
        waitForFragment("SAGWelcomeFragment")
        host.tap((host.current as MainActivity).supportFragmentManager.findFragmentById(R.id.viewContent)!!.requireView().findViewById(R.id.tvCancel))
        waitForFragment("PriceScannerFragment")
        val camera = scanner.requireView().findViewById<CamScannerView>(R.id.cameraView)
        assertTrue(camera !== firstCamera)
        val details = { scanner.childFragmentManager.run { findFragmentByTag("ScannedItemDetailsBottomSheet") ?: findFragmentByTag("NoScannedItemBottomSheet") } }
        val frame = barcodeFrame("5701234000013")
        // Frames the left screen's camera still decodes are not looked up; those from the camera shown are
        // (the product is not known: a sheet tells so).
        assertFalse(host.runUntil(3_000) { repeat(6) { firstCamera.decodeFrame(frame) }; details() != null })
        assertTrue(host.runUntil(5_000) { repeat(6) { camera.decodeFrame(frame) }; details() != null })
    }

    @Test
    fun priceScannerComeBackToFromTheSettingsWithoutTheCameraShowsItsNoCameraNoteInsteadOfTheSettingsAgain() {
        // The member has turned the camera down once, so the scanner sends them to the app's settings.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val scanner = openPriceScanner()
        val settings = { host.outside.filter { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS } }
        assertEquals(1, settings().size)
        // They come back without turning the camera on.
        shadowOf(host.current).receiveResult(settings().single(), Activity.RESULT_CANCELED, null)
        host.run(500)
        assertEquals(1, settings().size)
        assertTrue(scanner.requireView().findViewById<View>(R.id.viewNoCameraPermissionsStub).isShown)
    }

    @Test
    fun ownShoppingListHasDarkStatusBarText() {
        AppSettings.sharedShoppingListUUID = null // (the preferences outlive a test)
        signedInMain()
        openTheShoppingList()
        host.run(500)
        // The member's own (not shared) list asks for dark text on its status bar.
        assertTrue(host.current.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }
}
