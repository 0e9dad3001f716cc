package dk.sg.cp

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.belbebex.mobileconsents.stub.ConsentsServer
import com.elrilix.sdk.stub.LeafletServer
import java.io.File
import javax.net.ssl.HttpsURLConnection
import localserver.algolia.AlgoliaServer
import localserver.cp.CpBackendServer
import localserver.idp.IdpServer
import localserver.idp.TokenStore
import localserver.sag.SagBackend
import localserver.shortlinks.ShortLinkServer
import se.daltaria.tt2.stub.PositioningServer

/**
 * Starts the stand-ins of the app's backends on this machine (app API and membership on 18080,
 * scan-and-go on 18081/18082, identity service on 18083, the consent service on 8091, the consents
 * SDK's default address, the leaflet server on 8092 and the short-link service on 8093, the leaflet and
 * short-link SDKs' default addresses, the in-store positioning server on 18090 from its store file, the product search service on
 * https 18084), loaded
 * from stubs/localserver/data, and points the app at them through
 * the settings its API clients read. Started once per JVM; reset() reloads the data.
 */
object LocalBackends {
    const val DATA_FILE = "stubs/localserver/data/backend.json"
    const val FIRESTORE_FILE = "stubs/localserver/data/firestore.json"

    lateinit var backend: CpBackendServer
        private set
    lateinit var idp: IdpServer
        private set
    lateinit var sag: SagBackend
        private set
    lateinit var consents: ConsentsServer
        private set
    lateinit var positioning: PositioningServer
        private set
    lateinit var algolia: AlgoliaServer
        private set

    private fun data(): JsonObject = JsonParser.parseString(File(DATA_FILE).readText()).asJsonObject

    fun start(): LocalBackends {
        System.setProperty("cp.backend.url", "http://localhost:18080/")
        System.setProperty("cp.membership.url", "http://localhost:18080/")
        System.setProperty("cp.idp.url", "http://localhost:18083/")
        System.setProperty("firestore.data", File(FIRESTORE_FILE).absolutePath)
        System.setProperty("helpcenter.data", File("stubs/localserver/data/helpcenter.json").absolutePath)
        System.setProperty("algolia.hosts", "localhost:18084")
        if (!::backend.isInitialized) {
            idp = IdpServer().start() as IdpServer
            backend = CpBackendServer().start() as CpBackendServer
            sag = SagBackend.load(idp = idp).start()
            consents = ConsentsServer(File("stubs/com/belbebex/mobileconsents/stub/consents.json"), 8091)
            LeafletServer(File("stubs/com/elrilix/sdk/stub/leaflets.json"), 8092)
            ShortLinkServer().start()
            positioning = PositioningServer(File("stubs/se/daltaria/tt2/stub/store.json")).also { it.start() }
            // The search client speaks only https: it trusts the search stand-in's certificate.
            algolia = AlgoliaServer().start() as AlgoliaServer
            HttpsURLConnection.setDefaultSSLSocketFactory(AlgoliaServer.sslContext.socketFactory)
        }
        System.setProperty("cp.tt2.url", positioning.url)
        reset()
        return this
    }

    /** Back to the data file's state: its users, members and answers, no tokens. */
    fun reset() {
        val data = data()
        TokenStore.clear()
        idp.load(data.getAsJsonObject("idp"))
        backend.load(data.getAsJsonObject("cp"))
        algolia.load(data.getAsJsonObject("algolia"))
    }
}
