package dk.sg.cp.features.clubs.ui

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonArray
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.features.clubs.ClubsPresenter
import dk.sg.cp.features.clubs.ClubsPresenterView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/**
 * Who may join a club (the kids' club sheet: the age confirmation and the children's birthdays),
 * what the sheet sends, and how the club calls and refreshes set the membership states.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ClubActivationRulesTest : ProgramTest() {
    private fun clubs() = LocalBackends.backend.answer("api/cp/member/club")!!.asJsonObject

    private fun member(field: String = "isClubBilliesMember") = clubs()[field]?.asBoolean == true

    /** A plain activity to hold the sheet or screen under test, for the signed-in member. */
    private fun activity(): FragmentActivity {
        signIn()
        return host.launch(Intent(RuntimeEnvironment.getApplication(), FragmentActivity::class.java)) as FragmentActivity
    }

    private var confirmed = false

    /** The kids' club sheet, shown as the club settings show it, for a member not in the club. */
    private fun sheet(): View {
        clubs().addProperty("isClubBilliesMember", false)
        val sheet = ActivateBilliesSheetFragment().apply { onConfirm = { confirmed = true } }
        sheet.show(activity().supportFragmentManager, "dsh")
        host.run(300)
        // The member pulls the sheet up to see all of it.
        (sheet.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        host.run(300)
        return sheet.requireView()
    }

    private fun View.typeBirthday(picker: Int, date: LocalDate) = typeBirthday(picker, date.dayOfMonth, date.monthValue, date.year)

    private fun View.typeBirthday(picker: Int, day: Int, month: Int, year: Int) = findViewById<View>(picker).run {
        findViewById<TextView>(R.id.day).text = "$day"
        findViewById<TextView>(R.id.month).text = "$month"
        findViewById<TextView>(R.id.year).text = "$year"
    }

    private fun View.tap(id: Int) {
        host.tap(findViewById(id))
        host.run(300)
    }

    private fun View.signUp() {
        tap(R.id.viewBtnActivateBillies)
        host.run(700)
    }

    @Test
    fun signingUpNeedsAValidChildsBirthdayAndTheAgeConfirmation() {
        val sheet = sheet()
        val dateError = sheet.findViewById<View>(R.id.invalidDateIndicator)
        sheet.tap(R.id.layoutConfirmAge)
        sheet.signUp()
        assertTrue(dateError.isShown)
        // A day the calendar lacks and a birthday still to come are no birthdays.
        sheet.typeBirthday(R.id.birthday1, 30, 2, 2019)
        sheet.signUp()
        assertTrue(dateError.isShown)
        sheet.typeBirthday(R.id.birthday1, LocalDate.now().plusDays(2))
        sheet.signUp()
        assertTrue(dateError.isShown)
        assertFalse(member())

        // A real birthday with the age box unticked: the error shows as the box is unticked.
        sheet.typeBirthday(R.id.birthday1, LocalDate.of(2019, 5, 3))
        val ageError = sheet.findViewById<View>(R.id.textConfirmAgeError)
        sheet.tap(R.id.layoutConfirmAge)
        assertTrue(ageError.isShown)
        sheet.signUp()
        assertFalse(dateError.isShown)
        assertFalse(member())
        assertFalse(confirmed)
    }

    @Test
    fun signingUpSendsEachShownChildsBirthdayAsUnixSecondsAndConfirmsOnceTheClubsReload() {
        val sheet = sheet()
        AppSettings.clubsInfo = CPClubsInfo(isClubBilliesMember = false)
        val first = LocalDate.of(2019, 5, 3)
        val second = LocalDate.of(2021, 12, 24)
        sheet.typeBirthday(R.id.birthday1, first)
        sheet.tap(R.id.addMore)
        sheet.typeBirthday(R.id.birthday2, second)
        sheet.tap(R.id.addMore)
        assertFalse(sheet.findViewById<View>(R.id.addMore).isShown)
        // A third child added and removed again is not sent.
        sheet.typeBirthday(R.id.birthday3, LocalDate.of(2022, 1, 1))
        sheet.tap(R.id.remove3)
        sheet.tap(R.id.layoutConfirmAge)
        sheet.signUp()

        assertTrue(host.runUntil(10_000) { confirmed })
        assertTrue(member())
        assertEquals(JsonArray().apply { listOf(first, second).forEach { add(it.toEpochDay() * 86_400) } }, clubs()["childBirthdates"])
        assertEquals(true, AppSettings.clubsInfo.isClubBilliesMember)
    }

    private class Calls : ClubsPresenterView {
        val seen = mutableListOf<String>()
        override fun onClubActivated(clubName: String) { seen += "activated $clubName" }
        override fun onClubDeactivated(clubName: String) { seen += "deactivated $clubName" }
        override fun onClubsError(err: Throwable) { seen += "error" }
    }

    @Test
    fun clubCallsSetTheNamedClubAndEachOutcomeClearsItsBusyMark() {
        signIn()
        val calls = Calls()
        val presenter = ClubsPresenter().apply { attachView(calls) }
        presenter.activateWine()
        assertEquals(setOf(CPClubsInfo.cpblk_club_wine), presenter.backgroundProcesses)
        assertTrue(host.runUntil(10_000) { calls.seen.isNotEmpty() })
        assertTrue(member("isClubWineMember"))
        presenter.deactivateClub(CPClubsInfo.cpblk_club_wine)
        assertTrue(host.runUntil(10_000) { calls.seen.size == 2 })
        assertFalse(member("isClubWineMember"))
        // A call the backend refuses reports the error and leaves the club free for the next one.
        presenter.deactivateClub("cpblk_club_unknown")
        assertTrue(host.runUntil(10_000) { calls.seen.size == 3 })
        assertEquals(listOf("activated cpblk_club_wine", "deactivated cpblk_club_wine", "error"), calls.seen)
        assertTrue(presenter.backgroundProcesses.isEmpty())
    }

    @Test
    fun aRefreshSetsTheSwitchesWithoutJoiningOrLeavingAndSparesAClubMidRequest() {
        AppSettings.clubsInfo = CPClubsInfo(isClubBilliesMember = true)
        val screen = ClubSettingsFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        host.run(300)
        val billies = screen.requireView().findViewById<CompoundButton>(R.id.switchClubsBillies)
        assertTrue(billies.isChecked)

        // An unknown membership counts as none; setting the switch opens no sheet and sends no leave.
        screen.onClubsInfoLoaded(CPClubsInfo(isClubBilliesMember = null))
        host.run(1_000)
        assertFalse(billies.isChecked)
        assertTrue(screen.parentFragmentManager.fragments.none { it is ActivateBilliesSheetFragment })
        assertTrue(member())

        screen.clubsPresenter.backgroundProcesses.add(CPClubsInfo.cpblk_club_billies)
        screen.onClubsInfoLoaded(CPClubsInfo(isClubBilliesMember = true))
        host.run(300)
        assertFalse(billies.isChecked)
    }
}
