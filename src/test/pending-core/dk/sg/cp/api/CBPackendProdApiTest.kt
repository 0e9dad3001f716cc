package dk.sg.cp.api

import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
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

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        val expired = AppSettings.accessToken
        TokenStore.expire(expired)
        val response = api.service().checkUserPresence("list").execute()
        assertEquals(200, response.code())
        assertNotEquals(expired, AppSettings.accessToken)
        assertEquals("M-1001", response.body()!!.memberId)
    }

    @Test
    fun failedRefreshAndUnknownTokenAreReportedByName() {
        TokenStore.expire(AppSettings.accessToken)
        TokenStore.revoke(AppSettings.refreshToken)
        assertEquals("AuthTokenExpiredError", api.service().checkUserPresence("list").execute().message())

        AppSettings.accessToken = "not-issued"
        assertEquals("ReLoginRequiredError", api.service().checkUserPresence("list").execute().message())
    }
}
