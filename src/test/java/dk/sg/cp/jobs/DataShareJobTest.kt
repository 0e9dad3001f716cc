package dk.sg.cp.jobs

import android.content.Intent
import dk.sg.cp.ProgramHost
import dk.sg.cp.R
import dk.sg.cp.features.email.DataShareTestActivity
import dk.sg.cp.features.email.provider.EmailSharingContentProvider
import helpers.AESUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The developer screens' data-share screen, started with its own intent. A class of its own, so
 * that it runs in a JVM of its own (surefire doesn't reuse forks): AppSettings keeps the
 * preferences of the first application a JVM creates, while the sharing provider reads those of the
 * application it is created for, which under Robolectric are the same only in a JVM's first test.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DataShareJobTest {
    private val host = ProgramHost()

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

    @Test
    fun dataShareScreenSavesTheSharedEmailAndASiblingReadsIt() {
        val screen = host.launch(Intent(RuntimeEnvironment.getApplication(), DataShareTestActivity::class.java))
        host.tap(screen.findViewById(R.id.btnSaveData))
        assertEquals("User Inserted", ShadowToast.getTextOfLatestToast())

        // A sibling app serving the same provider under its own authority.
        Robolectric.setupContentProvider(EmailSharingContentProvider::class.java, "dk.telvetro.netto.myProvider")
        host.tap(screen.findViewById(R.id.btnFetchNEtto))
        assertTrue(host.runUntil(3_000) { ShadowToast.getTextOfLatestToast() != "User Inserted" })
        assertEquals("tester@mail.example", with(AESUtils) { ShadowToast.getTextOfLatestToast().decrypt(EmailSharingContentProvider.sharingKey) })

        // A sibling that isn't installed gives nothing to show.
        val toasts = ShadowToast.shownToastCount()
        host.tap(screen.findViewById(R.id.btnFetchFotex))
        host.run(500)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}
