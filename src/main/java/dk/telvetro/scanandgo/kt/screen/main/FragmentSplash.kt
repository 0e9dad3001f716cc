/*
 * A splash screen that logs the launch, reports a crash from the last session, starts account
 * migration and a logout check, and waits at least one second. Three conditions gate completion:
 * migration finished, timeout elapsed and logout reason received. Each callback records its part
 * and calls checkDone, which invokes onDone with the reason only once all three hold.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.os.Bundle
import android.os.Handler

import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.lib.databinding.FragmentMainSplashBinding
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

import java.util.concurrent.TimeUnit

import moxy.presenter.InjectPresenter

class FragmentSplash : BaseFragment<FragmentMainSplashBinding>(FragmentMainSplashBinding::inflate), MigrateView, SplashView {
    @InjectPresenter
    lateinit var migratePresenter: MigratePresenter
    @InjectPresenter
    lateinit var splashPresenter: SplashPresenter

    private val handler = Handler()

    private var needMigrate = true
    private var needTimeout = true
    private var logoutReason: LogoutReason? = null

    var onDone: (LogoutReason) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.event(LogCategory.Launch, "App Launched")
        val crashInfo = ScannerPreferences.getLastSessionCrashInfo()
        if (crashInfo.isNotEmpty()) {
            AppLog.event(LogCategory.Global, "App starts after crash:$crashInfo", true)
            // Cleared after logging, so the same crash is reported on one launch only.
            ScannerPreferences.setLastSessionCrashInfo("")
        } else {
            AppLog.event(LogCategory.Global, "App starts")
        }
        // A false result means no migration is needed, leaving only the timer and the logout
        // check.
        needMigrate = migratePresenter.migrateAccount()
        splashPresenter.checkIfLogoutIsRequired()
        handler.postDelayed(::onTimeout, TimeUnit.SECONDS.toMillis(1))
    }

    private fun checkDone() {
        // Example: the logout check answers at 300 ms, migration returns false and the timer fires
        // at 1000 ms, so onDone runs at 1000 ms.
        if (!needMigrate && !needTimeout) {
            logoutReason?.let { onDone(it) }
        }
    }

    override fun onMigrationDone() {
        needMigrate = false
        checkDone()
    }

    private fun onTimeout() {
        needTimeout = false
        checkDone()
    }

    override fun onLogoutCheckDone(logoutReason: LogoutReason) {
        this.logoutReason = logoutReason
        checkDone()
    }
}
