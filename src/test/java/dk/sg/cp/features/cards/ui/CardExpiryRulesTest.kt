package dk.sg.cp.features.cards.ui

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.api.CPEnrollResult
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.telvetro.scanandgo.api.cc.PaymentMean
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Card expiry rules: the mark the cards list puts on an expired or expiring card, the expiring-card
 * sheet's texts for each status the member's profile gives, and the expiry month and year a card
 * enrolled for scan & go keeps.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CardExpiryRulesTest : ProgramTest() {
    private fun screen() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().visible().get()

    /** The status mark's drawable of each card's row, null where the row shows none. */
    private fun statusMarks(vararg statuses: String): List<Int?> {
        val activity = screen()
        val list = LinkedCardsListView(activity)
        activity.setContentView(list)
        list.setData(statuses.mapIndexed { i, status ->
            CPLinkedCard("card-$i", name = "Visa", pan = "424242XXXXXX424$i", exp = "12/30", cardStatus = status)
        })
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it !is TextView }.map { row ->
            row.findViewById<ImageView>(R.id.cardStatus).takeIf { it.isShown }?.let { shadowOf(it.drawable).createdFromResId }
        }
    }

    @Test
    fun theCardsListMarksExpiredAndExpiringCardsOnly() {
        assertEquals(listOf(R.drawable.cp_expired, R.drawable.cp_warning, null, null),
            statusMarks("expired", "expiring", "Active", ""))
    }

    private fun sheetTitle(profileStatus: String): String {
        val sheet = CardExpireSheetFragment().apply { cardType = profileStatus }
        sheet.show(screen().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.requireView().findViewById<TextView>(R.id.tvCardExpireTitle).text.toString()
    }

    @Test
    fun theSheetTellsOfExpiringCardsApartFromExpiredOnes() {
        assertEquals("S40e title", sheetTitle("someCardsExpiring"))
        assertEquals("S40f title", sheetTitle("someCardsExpired"))
    }

    /**
     * The enrolment answer gives the expiry as "yyMM"; the scan & go SDK keeps the card's month and
     * year from the date the app makes of it, which the cards list shows as "MM/yy".
     */
    @Test
    fun anEnrolledCardKeepsItsExpiryMonthAndYearInEveryTimeZone() {
        val zone = TimeZone.getDefault()
        try {
            for ((id, expiry) in listOf("Europe/Copenhagen" to "2501", "America/New_York" to "2501", "America/New_York" to "2612")) {
                TimeZone.setDefault(TimeZone.getTimeZone(id))
                val card = PaymentMean().apply { setExpirationDate(CPEnrollResult(expirationDate = expiry).expirationDateAsDate()) }
                assertEquals(id, expiry.substring(2) + "/" + expiry.substring(0, 2), "${card.expirationMonth}/${card.expirationYear}")
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
