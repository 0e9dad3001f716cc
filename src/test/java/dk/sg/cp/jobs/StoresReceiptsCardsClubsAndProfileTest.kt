package dk.sg.cp.jobs

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonArray
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.api.CPUserProfileResult
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.features.ageverification.ui.IDPVerificationActivity
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListFragment
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.features.cards.ui.AddCardSuccessFragment
import dk.sg.cp.features.cards.ui.CardActionsDialogFragmentBtm
import dk.sg.cp.features.cards.ui.CardExpireSheetFragment
import dk.sg.cp.features.clubs.ui.ActivateBilliesSheetFragment
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.features.email.ui.EmailVerificationActivity
import dk.sg.cp.features.go.ui.AgeVerificationSuccessFragment
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.receipts.ui.ReceiptDetailFragment
import dk.sg.cp.features.receipts.ui.ReceiptNoRefundirFragment
import dk.sg.cp.features.receipts.ui.ReceiptsRefundFragment
import dk.sg.cp.features.receipts.ui.RreceiptsNoRefundables
import dk.sg.cp.features.refund.ui.RefundFeedbackBottomSheet
import dk.sg.cp.features.shoppinglist.ui.DeleteCardBottomSheetDialogFragment
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import dk.sg.cp.features.web.ui.WebFragment
import dk.sg.cp.repository.CardsRepository
import java.io.File
import java.time.LocalDate
import localserver.idp.TokenStore
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.LooperMode

/** A signed-in member's stores, receipts, cards, clubs and profile from the main screen (the membership barcode: MembershipBarcodeTest). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StoresReceiptsCardsClubsAndProfileTest : ProgramTest() {
    private val MEMBER = "7d4e1c2a-member-0001"

    /**
     * Stores the identity service's tokens as the login flow does and starts the app from the
     * launcher, for a member who answered the consent popup on an earlier start.
     */
    private fun signedInMain(email: String = "anna@example.com"): MainActivity {
        launchSignedIn(email)
        assertTrue("${host.current} ${host.fragments()}", host.runUntil(20_000) { host.current is MainActivity })
        host.run(1_000)
        return host.current as MainActivity
    }

    /** Starts the app from the launcher, or from a link when one is given. */
    private fun launchSignedIn(email: String = "anna@example.com", link: String? = null) {
        AppSettings.shouldCheckForCookieConsent = false
        AppSettings.currentUser = CPUserProfileResult() // a new process holds no member profile yet
        CardsRepository::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(CardsRepository, null) // nor cards
        signIn(email)
        val intent = if (link == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        host.launch(intent.setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun find(text: String): View? = host.current.window.decorView.withText(text)

    /** The texts on screen, in layout order. */
    private fun texts(view: View = host.current.window.decorView): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun awaitText(text: String) = assertTrue("$text not in ${host.current} ${texts()}", host.runUntil(10_000) { find(text) != null })

    /** The list row showing this text. */
    private fun row(text: String): View {
        var row = find(text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    private fun tapRow(text: String) {
        host.tap(row(text))
        host.run(300)
    }

    /** Scrolls the list down as the user does until the text shows. */
    private fun scrollTo(list: RecyclerView, text: String) =
        assertTrue(text, host.runUntil(10_000) { find(text) != null || list.scrollBy(0, 100).let { false } })

    /** Opens the More menu from the home screen's account button and taps an item. */
    private fun openMore(item: String) {
        host.tap(host.current.findViewById(R.id.userAccount))
        awaitText(item)
        tapRow(item)
    }

    /** Reads the code an image view shows with ZXing. */
    private fun decode(view: ImageView): String {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // The screens draw their codes without margin; a reader needs white space around them.
        val (width, height) = bitmap.width + 40 to bitmap.height + 40
        val pixels = IntArray(width * height) { Color.WHITE }
        bitmap.getPixels(pixels, 20 * width + 20, width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
    }

    @Test
    fun receiptsTabListsReceiptsAndAReceiptShowsItsLines() {
        val main = signedInMain()
        host.tap(main.findViewById(R.id.menu_navigation_receipts))
        awaitText("10. december")
        assertNotNull(find("68,90 kr"))
        assertNotNull(find("Butik Havn"))
        tapRow("10. december")
        // The receipt's store heads it; its lines with their prices come below, then its total
        // and barcode: the user scrolls down to them.
        awaitText("Butik Centrum\nStoregade 1\n8000 Aarhus")
        val list = host.current.findViewById<RecyclerView>(R.id.viewReceiptsList)
        scrollTo(list, "Kaffe 500 g")
        host.runUntil(5_000) { texts(list).dropWhile { it != "Kaffe 500 g" }.size >= 4 || list.scrollBy(0, 50).let { false } }
        assertEquals(listOf("Kaffe 500 g", "59.95", "Medlemsrabat", "-10,00"), texts(list).dropWhile { it != "Kaffe 500 g" }.take(4))
        scrollTo(list, "Havregryn 1 kg")
        assertEquals(listOf("Havregryn 1 kg", "18.95"), texts(list).dropWhile { it != "Havregryn 1 kg" }.take(2))
        scrollTo(list, "68,90 kr")
        scrollTo(list, "4001 003 005501")
        assertTrue(host.runUntil(5_000) { list.findViewById<ImageView>(R.id.barcode).drawable is BitmapDrawable })
        assertEquals("4001003005501", decode(list.findViewById(R.id.barcode)))
    }

    /** Opens the receipts tab and the receipt with this title. */
    private fun openReceipt(title: String): MainActivity {
        val main = signedInMain()
        host.tap(main.findViewById(R.id.menu_navigation_receipts))
        awaitText(title)
        tapRow(title)
        return main
    }

    /** Opens the receipt with this title and taps its refund button. */
    private fun tapRefund(title: String): MainActivity {
        val main = openReceipt(title)
        assertTrue(host.runUntil(10_000) { main.findViewById<View>(R.id.actionBtn)?.isShown == true })
        val button = main.findViewById<View>(R.id.actionBtn)
        assertTrue(button.findViewById<TextView>(R.id.tvReceiptRefund).run { isShown && text.toString() == "S91 refund button" })
        host.tap(button)
        return main
    }

    @Test
    fun refundOfAReceiptLineIsSentWithItsPhotoAndDescription() {
        val main = tapRefund("10. december")
        awaitText("Kaffe 500 g")
        assertTrue(find("Havregryn 1 kg") == null)
        tapRow("Kaffe 500 g")
        assertTrue(host.runUntil(5_000) { main.findViewById<View>(R.id.formAction)?.isShown == true })
        val sent = LocalBackends.backend.refunds.size
        // Sending without a photo or a description is refused on the form.
        host.tap(main.findViewById(R.id.formAction))
        host.run(500)
        assertTrue(main.findViewById<View>(R.id.imageError).isShown && main.findViewById<View>(R.id.descError).isShown)
        assertEquals(sent, LocalBackends.backend.refunds.size)

        // The camera app writes the photo where the screen asked and answers OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        host.tap(main.findViewById(R.id.imageAction))
        val capture = shadowOf(main).nextStartedActivityForResult.intent
        // (The file provider shares the cache folder under "images".)
        val photo = File(main.cacheDir, capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        photo.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null)
        main.findViewById<TextView>(R.id.descContent).text = "Posen var revnet"
        host.tap(main.findViewById(R.id.formAction))
        val fragments = main.supportFragmentManager
        assertTrue(host.runUntil(10_000) { fragments.fragments.any { it is RefundFeedbackBottomSheet } })
        val sheet = fragments.fragments.first { it is RefundFeedbackBottomSheet }.requireView()
        assertTrue(host.runUntil(2_000) { host.readsDown(sheet, R.id.tvFeedbackTitle, R.id.tvFeedbackMessage, R.id.btnFeedbackOkay) })
        val refund = LocalBackends.backend.refunds.drop(sent).single()
        assertEquals(listOf("r-1", "5701234000011", "Posen var revnet"), listOf(refund["receiptId"], refund["articleNumber"], refund["comment"]))
    }

    @Test
    fun refundOfAReceiptWithNoRefundableLineShowsTheNoRefundablesScreen() {
        LocalBackends.backend.answer("api/cp/receipt/refundableItems")!!.asJsonArray[0].asJsonObject.add("lineItems", JsonArray())
        val fragments = tapRefund("10. december").supportFragmentManager
        assertTrue(host.runUntil(5_000) { fragments.fragments.any { it is RreceiptsNoRefundables } })
        // The empty refund list is left for the no-refundables screen, not kept under it.
        assertFalse(fragments.fragments.any { it is ReceiptsRefundFragment })
        assertNotNull(find("Butik Centrum"))
    }

    @Test
    fun refundOfAReceiptPastItsRefundTimeShowsTheNotAllowedScreen() {
        LocalBackends.backend.answer("api/cp/receipt/details")!!.asJsonArray[0].asJsonObject.run {
            addProperty("refundState", "refundNotAllowed")
            addProperty("refundAllowed", false)
        }
        val fragments = tapRefund("10. december").supportFragmentManager
        assertTrue(host.runUntil(5_000) { fragments.fragments.any { it is ReceiptNoRefundirFragment } })
        assertFalse(fragments.fragments.any { it is ReceiptsRefundFragment })
    }

    // The brand built here has no FFDS club: the link clears a flag left over from an earlier link.
    @Test
    fun latestReceiptLinkClearsALeftOverFlagAndStaysHome() {
        AppSettings.isLatestReceipt = true
        launchSignedIn(link = "https://www.shop.example/plus?action=latestReceipt")
        assertTrue(host.runUntil(20_000) { host.current is MainActivity && !AppSettings.isLatestReceipt })
        host.run(1_000)
        assertEquals(R.id.menu_navigation_home, host.current.findViewById<BottomNavigationView>(R.id.viewNavbar).selectedItemId)
    }

    @Test
    fun moreMenuLinkOfTheAppsSiteOpensTheMoreScreenForASignedInMember() {
        launchSignedIn(link = "https://www.shop.example/plus?action=moreMenu")
        assertTrue(host.runUntil(20_000) { host.current is MainActivity && host.fragments().any { it.endsWith(".MoreFragment") } })
        awaitText("Profil")
    }

    // The home screen asks the app API for member data: without a token (a new user) the answer is
    // dropped silently; a token the app API doesn't know asks the member to log in again.
    @Test
    fun siteLinksShowANewUserNoErrorDialogAndAnUnknownTokenTheReLoginDialog() {
        val errorDialog = { ShadowDialog.getShownDialogs().lastOrNull { it is MaterialDialog && it.isShowing } as MaterialDialog? }
        fun open(action: String) {
            host.close()
            AppSettings.shouldCheckForCookieConsent = false
            host.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/plus?action=$action"))
                .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        }
        AppSettings.accessToken = ""
        AppSettings.refreshToken = ""
        AppSettings.userToken = ""
        open("showPunchcardsList")
        assertTrue(host.runUntil(20_000) { host.current is MainActivity })
        assertFalse(host.runUntil(5_000) { errorDialog() != null })
        open("moreMenu")
        assertTrue(host.runUntil(20_000) { host.fragments().any { it.endsWith(".SignupBottomSheetDialogFragment") } })
        assertFalse(host.runUntil(5_000) { errorDialog() != null })

        signIn()
        AppSettings.accessToken = "not-issued"
        open("moreMenu")
        assertTrue(host.runUntil(20_000) { errorDialog() != null })
        assertNotNull(errorDialog()!!.window!!.decorView.withText(host.current.getString(R.string.S_Re_Login_Required_Error_Title)))
        host.run(300) // the dialog comes up on the screen
        host.tap(errorDialog()!!.getActionButton(WhichButton.POSITIVE))
        assertTrue(host.runUntil(5_000) { host.current is CPLoginScreen })
    }

    @Test
    fun receiptWithoutLinesShowsTheNoReceiptOverlay() {
        openReceipt("11. december")
        val detail = { (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ReceiptDetailFragment>().firstOrNull()?.view }
        assertTrue(host.runUntil(10_000) {
            detail()?.let { it.findViewById<View>(R.id.overlay).isShown && !it.findViewById<View>(R.id.viewReceiptsList).isShown } == true
        })
    }

    @Test
    fun clubSettingsShowMembershipAndLeavingAndJoiningReachTheBackend() {
        signedInMain()
        openMore("Medlemsklubber")
        assertTrue(host.runUntil(10_000) { host.current.findViewById<View>(R.id.switchClubsBillies)?.isShown == true })
        val billies = host.current.findViewById<CompoundButton>(R.id.switchClubsBillies)
        assertTrue(billies.isChecked)
        // The switch sits beside its club's name.
        fun middle(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height / 2
        assertEquals(middle(host.current.findViewById(R.id.wineBillies)), middle(billies))
        fun member() = LocalBackends.backend.answer("api/cp/member/club")!!.asJsonObject["isClubBilliesMember"].asBoolean

        host.tap(billies)
        assertTrue(host.runUntil(10_000) { !member() })

        host.tap(billies)
        val fragments = (host.current as FragmentActivity).supportFragmentManager
        assertTrue(host.runUntil(5_000) { fragments.fragments.any { it is ActivateBilliesSheetFragment } })
        val sheetFragment = fragments.fragments.first { it is ActivateBilliesSheetFragment } as ActivateBilliesSheetFragment
        // The member pulls the sheet up to see all of it.
        (sheetFragment.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        host.run(500)
        val sheet = sheetFragment.requireView()
        // Signing up with no child's birthday and the age box unticked is refused on the sheet.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.textConfirmAgeError).visibility)
        host.tap(sheet.findViewById(R.id.viewBtnActivateBillies))
        host.run(1_000)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.textConfirmAgeError).visibility)
        assertFalse(member())

        // The member types the child's birthday, ticks the age box and signs up.
        val birthday = sheet.findViewById<View>(R.id.birthday1)
        birthday.findViewById<TextView>(R.id.day).text = "3"
        birthday.findViewById<TextView>(R.id.month).text = "5"
        birthday.findViewById<TextView>(R.id.year).text = "2019"
        host.tap(sheet.findViewById(R.id.layoutConfirmAge))
        assertTrue(sheet.findViewById<CompoundButton>(R.id.cbConfirmAge).isChecked)
        host.tap(sheet.findViewById(R.id.viewBtnActivateBillies))
        assertTrue(host.runUntil(10_000) { member() })
        // The sheet gives way to the confirmation, which the member closes.
        assertTrue(host.runUntil(5_000) { fragments.fragments.any { it is CommonYesNoDialog } })
        host.run(300)
        host.tap(fragments.fragments.first { it is CommonYesNoDialog }.requireView().findViewById(R.id.btnDelete))
        host.run(500)
        assertTrue(fragments.fragments.none { it is ActivateBilliesSheetFragment })
        // Opened again, the screen shows the membership the backend now holds.
        host.current.onBackPressed()
        host.run(500)
        openMore("Medlemsklubber")
        assertTrue(host.runUntil(10_000) { host.current.findViewById<CompoundButton>(R.id.switchClubsBillies)?.run { this !== billies && isShown && isChecked } == true })
    }

    @Test
    fun profileShowsTheMembersNameAndEmail() {
        signedInMain()
        openMore("Profil")
        awaitText("Anna Jensen")
        assertNotNull(find("anna@example.com"))
    }

    @Test
    fun paymentCardsListTheMembersCardAndDeletingRemovesItOnTheBackend() {
        signedInMain()
        openMore("Betalingskort")
        awaitText("4242 42•• •••• 4242")
        // Back: the home feed comes over the cards screen, which stays beneath it, and hides it.
        val fragments = (host.current as FragmentActivity).supportFragmentManager
        host.tap(fragments.fragments.first { it is CardsListFragment }.requireView().findViewById(R.id.btnBack))
        assertTrue(host.runUntil(5_000) { fragments.findFragmentById(R.id.viewContent) is OffersListFragment })
        assertEquals(PixelFormat.OPAQUE, fragments.findFragmentById(R.id.viewContent)!!.requireView().background?.opacity)
        openMore("Betalingskort")
        awaitText("4242 42•• •••• 4242")
        host.tap(row("4242 42•• •••• 4242").findViewById(R.id.btnDeleteCard))
        host.run(300)
        val sheet = fragments.fragments.first { it is DeleteCardBottomSheetDialogFragment }.requireView()
        assertTrue(host.readsDown(sheet, R.id.title, R.id.message, R.id.btnDelete))
        host.tap(sheet.findViewById(R.id.btnDelete))
        assertTrue(host.runUntil(10_000) { LocalBackends.backend.member(MEMBER)!!.getAsJsonArray("cards").size() == 0 })
    }

    @Test
    fun aMemberWithAnExpiringCardIsAskedOnTheHomeFeedToUpdateItAndTheSheetOpensTheCards() {
        val fragments = signedInMain("bo@example.com").supportFragmentManager
        assertTrue(host.runUntil(10_000) { fragments.fragments.any { it is CardExpireSheetFragment } })
        val sheet = fragments.fragments.first { it is CardExpireSheetFragment }.requireView()
        assertEquals("S40e title", sheet.findViewById<TextView>(R.id.tvCardExpireTitle).text.toString())
        assertTrue(host.runUntil(2_000) { host.readsDown(sheet, R.id.tvCardExpireTitle, R.id.tvCardExpireMessage, R.id.btnCardUpdate) })
        host.tap(sheet.findViewById(R.id.btnCardUpdate))
        awaitText("5123 45•• •••• 0008")
        assertTrue(row("5123 45•• •••• 0008").findViewById<View>(R.id.cardStatus).isShown)
    }

    @Test
    fun theCardActionsSheetOpenWhenTheScreenIsRotatedClosesInsteadOfCrashingTheApp() {
        // The sheet for a member's card, open when the phone is turned: the screen is made anew and
        // the sheet's card and callbacks are gone, so the sheet the system restores must close.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val sheet = CardActionsDialogFragmentBtm(CPLinkedCard("card-1", "Visa", "424242XXXXXX4242"))
        sheet.show(screen.get().supportFragmentManager, "sheet")
        host.run(500)
        assertTrue(sheet.dialog!!.isShowing)
        screen.recreate()
        host.run(500)
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("sheet"))
        screen.pause().stop().destroy()
    }

    /**
     * Opens the add-card web flow from the cards list and fills in the provider's form with this
     * card number; the form's answer sends the web view on to the app's completion URL, returned.
     */
    private fun addCardThroughTheWebForm(cardNumber: String): String {
        signedInMain()
        openMore("Betalingskort")
        // The add button is off while the list loads: the member waits for their card and the spinner to go.
        awaitText("4242 42•• •••• 4242")
        val cards = (host.current as FragmentActivity).supportFragmentManager.fragments.first { it is CardsListFragment }.requireView()
        assertTrue(host.runUntil(5_000) { !cards.findViewById<View>(R.id.viewLoadingSpinner).isShown })
        host.tap(cards.findViewById(R.id.btnAddCard))
        assertTrue(host.runUntil(5_000) { host.current is AddCardActivity })
        // The card form's fragment comes once the screen has asked for the form.
        val webView = { host.current.findViewById<WebView>(R.id.webView) }
        assertTrue(host.runUntil(5_000) { webView()?.let { shadowOf(it).lastLoadedUrl } != null })
        val web = webView()
        // The browser's part: the member fills in the provider's form; its answer sends the web view on.
        val session = Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("session")!!
        val form = FormBody.Builder().add("session", session).add("cardNumber", cardNumber)
            .add("expiry", "08/29").add("cardHolderName", "Anna Jensen").build()
        val completion = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).post(form).build()).execute().use { it.header("Location")!! }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, completion)
        return completion
    }

    @Test
    fun addingACardThroughTheProvidersWebFormStoresItAndShowsTheSuccessScreen() {
        addCardThroughTheWebForm("5555 4444 3333 1111")
        val fragments = (host.current as FragmentActivity).supportFragmentManager
        assertTrue(host.runUntil(5_000) { fragments.fragments.any { it is AddCardSuccessFragment } })
        val cards = LocalBackends.backend.member(MEMBER)!!.getAsJsonArray("cards").map { it.asJsonObject["cardNumber"].asString }
        assertEquals(listOf("424242XXXXXX4242", "555544XXXXXX1111"), cards)
    }

    @Test
    fun aCardNumberTheProviderRefusesIsReportedAndTheFlowClosesWithTheCardsUnchanged() {
        val completion = addCardThroughTheWebForm("1234")
        assertTrue(host.runUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertNotNull(dialog.window!!.decorView.withText(completion))
        host.run(300) // the dialog comes up on the screen
        host.tap(dialog.getActionButton(WhichButton.POSITIVE))
        assertTrue(host.runUntil(5_000) { host.current is MainActivity })
        awaitText("4242 42•• •••• 4242")
        val cards = LocalBackends.backend.member(MEMBER)!!.getAsJsonArray("cards").map { it.asJsonObject["cardNumber"].asString }
        assertEquals(listOf("424242XXXXXX4242"), cards)
    }

    @Test
    fun emailVerificationPromptSendsTheRequestAndReturnsToTheMainScreen() {
        LocalBackends.backend.member(MEMBER)!!.addProperty("requireEmailVerification", true)
        val sent = LocalBackends.idp.emailVerifications.size
        launchSignedIn()
        // The main screen asks for the verification as soon as the member's profile says so.
        assertTrue(host.runUntil(20_000) { host.current is EmailVerificationActivity })
        awaitText("anna@example.com")
        host.tap(host.current.findViewById(R.id.btnEmailVerificationOK))
        assertTrue(host.runUntil(10_000) { host.current is MainActivity })
        assertEquals(listOf("anna@example.com"), LocalBackends.idp.emailVerifications.drop(sent))
    }

    @Test
    fun notificationSettingsLinkOpensTheSystemsNotificationSettingsOfTheApp() {
        launchSignedIn(link = "http://localhost:18080/notificationSettings")
        val app = RuntimeEnvironment.getApplication()
        assertTrue(host.runUntil(20_000) { host.outside.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS } })
        assertEquals(app.packageName, host.outside.last().getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /**
     * Opens the age verification link for a member born on this day, who has not verified with
     * MitID yet, and logs in with MitID on the identity service's page.
     */
    private fun verifyAge(birthdate: String): MainActivity {
        TokenStore.userByEmail("anna@example.com")!!.apply { mitId = null; this.birthdate = birthdate }
        launchSignedIn(link = "https://www.shop.example/plus?action=ageverification")
        assertTrue(host.runUntil(20_000) { host.current is IDPVerificationActivity })
        val web = host.current.findViewById<WebView>(R.id.idpWebView)
        assertTrue(host.runUntil(5_000) { shadowOf(web).lastLoadedUrl != null })
        // The browser's part: the page's MitID login posts the member's id token; its answer sends the web view on.
        val form = FormBody.Builder().add("idToken", Uri.parse(shadowOf(web).lastLoadedUrl).getQueryParameter("idToken")!!).build()
        val end = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder()
            .url("http://localhost:18083/guestAgeVerification").post(form).build()).execute().use { it.header("Location")!! }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, end)
        assertTrue(host.runUntil(10_000) { host.current is MainActivity })
        // The system resumes the main screen when the screen over it closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.current)
        return host.current as MainActivity
    }

    @Test
    fun ageVerificationLinkVerifiesTheMemberAndShowsTheAgeQrCode() {
        val main = verifyAge("1990-05-17")
        assertTrue(host.runUntil(5_000) { main.supportFragmentManager.fragments.any { it is AgeVerificationSuccessFragment } })
        val qr = main.findViewById<ImageView>(R.id.ivQRCode)
        assertTrue(host.runUntil(10_000) { qr.drawable is BitmapDrawable })
        assertTrue(decode(qr).startsWith("QR:$MEMBER:"))
    }

    @Test
    fun ageVerificationOfAMemberUnder18EndsOnTheMainScreenWithoutQrCode() {
        val main = verifyAge(LocalDate.now().minusYears(18).plusDays(1).toString())
        host.run(3_000)
        assertTrue(host.current === main && main.supportFragmentManager.fragments.none { it is AgeVerificationSuccessFragment })
    }

    /** Opens the store picker as the scan tab does when no store is picked yet. */
    private fun storePicker(): Pair<MainActivity, CPStoresListActivity> {
        val main = signedInMain()
        host.tap(main.findViewById(R.id.menu_navigation_scan))
        assertTrue(host.runUntil(5_000) { host.current is CPStoresListActivity })
        awaitText("Butik Centrum")
        // The screen's title heads the list.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        val title = host.current.findViewById<View>(R.id.viewAppBarTitle)
        assertTrue(title.isShown && top(title) + title.height <= top(host.current.findViewById(R.id.storesList)))
        return main to host.current as CPStoresListActivity
    }

    @Test
    fun storePickerListsNearestStoreFirstAndKeepsThePickedStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppSettings.gpsToggleOn = true
        val (main, picker) = storePicker()
        // The location service reports a position by the harbour store to the callback the screen registered.
        val callback = CPStoresListActivity::class.java.getDeclaredField("locationCallback")
            .apply { isAccessible = true }.get(picker) as LocationCallback
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").apply { latitude = 56.1531; longitude = 10.2179 })))
        assertTrue(host.runUntil(5_000) { texts().let { it.indexOf("Butik Havn") in 0 until it.indexOf("Butik Centrum") } })

        host.tap(row("Butik Havn"))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(main).receiveResult(Intent(main, CPStoresListActivity::class.java), Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("2", AppSettings.defaultPrepickedStore.storeId)
    }

    @Test
    fun storePickerWithLocationDeniedListsStoresWithoutPosition() {
        AppSettings.gpsToggleOn = true
        val (_, picker) = storePicker()
        picker.onRequestPermissionsResult(CPStoresListActivity.LOCATION_PERMISSION_REQUEST_CODE,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        host.run(500)
        assertFalse(AppSettings.gpsToggleOn)
        assertTrue(texts().let { it.indexOf("Butik Centrum") in 0 until it.indexOf("Butik Havn") })
    }

    @Test
    fun storeFinderOpensItsPageAndAPositionRefusedIsAnsweredNo() {
        signedInMain()
        host.tap(host.current.findViewById(R.id.userAccount))
        awaitText("Profil")
        scrollTo(row("Profil").parent as RecyclerView, "Find butik")
        tapRow("Find butik")
        val finder = { (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<WebFragment>().firstOrNull() }
        assertTrue(host.runUntil(5_000) { finder()?.view?.isShown == true })
        val web = finder()!!.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("http://localhost:18080/pages/storeFinder", shadowOf(web).lastLoadedUrl)
        // The page asks for the position; the member refuses the app location and the page is told no.
        var allowed: Boolean? = null
        shadowOf(web).webChromeClient.onGeolocationPermissionsShowPrompt("http://localhost:18080",
            GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        finder()!!.onRequestPermissionsResult(WebFragment.LOCATION_PERMISSION_REQUEST_CODE,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(false, allowed)
    }
}
