package dk.sg.cp

import dk.sg.cp.features.catalogs.LeafletItemsRepository
import dk.sg.cp.features.catalogs.LeafletsOrderRepository
import dk.sg.cp.features.localpricereduction.LocalPriceReductionRepository
import dk.sg.cp.features.timestamp.TimeCheckRepository
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.CardsRepository
import dk.sg.cp.repository.ComebackVauchersRepository
import dk.sg.cp.repository.CouponsRepository
import dk.sg.cp.repository.GoldstampsRepository
import dk.sg.cp.repository.PunchCardsRepository
import kotlinx.coroutines.sync.Mutex
import localserver.idp.TokenStore
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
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
        resetObjectsAsInANewProcess()
    }

    /**
     * The app's Koin components that are objects live as long as the JVM; what an earlier test
     * left in them is undone as a new process would have it. A property they inject holds the Koin
     * scope it was made in until it is first read: one still unread reads from this start's Koin
     * (the earlier one is closed). A lock held by a request whose answer went to the earlier
     * test's main thread is let go.
     */
    private fun resetObjectsAsInANewProcess() {
        val scope = GlobalContext.get().koin.rootScope
        listOf(CardsRepository, CouponsRepository, GoldstampsRepository, PunchCardsRepository, ComebackVauchersRepository,
            LeafletsOrderRepository, LeafletItemsRepository, TimeCheckRepository, LocalPriceReductionRepository, EventLogger)
            .forEach { component ->
                component.javaClass.declaredFields.filter { it.type == Mutex::class.java }.forEach { field ->
                    (field.apply { isAccessible = true }.get(component) as Mutex).let { if (it.isLocked) it.unlock() }
                }
                component.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }.forEach { field ->
                    val lazy = field.apply { isAccessible = true }.get(component) as Lazy<*>
                    if (lazy.isInitialized()) return@forEach
                    val initializer = lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.get(lazy)
                    initializer.javaClass.declaredFields.firstOrNull { it.type == scope.javaClass }
                        ?.apply { isAccessible = true }?.set(initializer, scope)
                }
            }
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
