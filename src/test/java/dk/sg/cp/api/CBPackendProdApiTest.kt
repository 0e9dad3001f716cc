package dk.sg.cp.api

import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.idp.TokenStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The backend client's answer to an expired access token: refresh at the IDP and retry once. */
@RunWith(RobolectricTestRunner::class)
class CBPackendProdApiTest {
    private lateinit var api: CBPackendApi

    @Before
    fun signIn() {
        LocalBackends.start()
        val session = TokenStore.issue(TokenStore.userByEmail("anna@example.com")!!)
        AppSettings.accessToken = session.accessToken
        AppSettings.refreshToken = session.refreshToken
        AppSettings.userToken = session.idToken
        api = GlobalContext.get().koin.get()
    }

    @After
    fun tearDown() = stopKoin()

    /** As the app makes its calls: off the main thread (the HTTP inspector's store refuses it). */
    private fun presence() = runBlocking(Dispatchers.IO) { api.service().checkUserPresence("list").execute() }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        val expired = AppSettings.accessToken
        TokenStore.expire(expired)
        val response = presence()
        assertEquals(200, response.code())
        // A changed stored token shows that a refresh ran, which the 200 alone could not tell
        // apart from an unexpired token.
        assertNotEquals(expired, AppSettings.accessToken)
        assertEquals("M-1001", response.body()!!.memberId)
    }

    @Test
    fun failedRefreshAndUnknownTokenAreReportedByName() {
        TokenStore.expire(AppSettings.accessToken)
        // With the access token expired and a refresh token the identity service never issued, the
        // refresh fails and the error's name comes back as the message.
        AppSettings.refreshToken = "not-issued"
        assertEquals("AuthTokenExpiredError", presence().message())

        // An access token never issued at all asks for a new login rather than a refresh.
        AppSettings.accessToken = "not-issued"
        assertEquals("ReLoginRequiredError", presence().message())
    }
}
