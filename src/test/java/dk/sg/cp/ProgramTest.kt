package dk.sg.cp

import localserver.idp.TokenStore
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin

/**
 * Base of the tests that run the program in its host: the backends' stand-ins are started (and
 * their data reset) before each test; the program's activities and Koin are closed after it.
 */
abstract class ProgramTest {
    protected val host = ProgramHost()

    @Before
    fun startBackends() {
        LocalBackends.start()
    }

    @After
    fun closeProgram() {
        host.close()
        stopKoin()
    }

    /** Stores the identity service's tokens for this data-file user as the login flow stores them. */
    protected fun signIn(email: String = "anna@example.com") {
        val session = TokenStore.issue(TokenStore.userByEmail(email)!!)
        AppSettings.accessToken = session.accessToken
        AppSettings.refreshToken = session.refreshToken
        AppSettings.userToken = session.idToken
    }
}
