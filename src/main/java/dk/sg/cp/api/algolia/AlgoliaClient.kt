/*
 * Shares one Algolia search client through a companion object, handing out indexes by name or by
 * the index names held in the app settings. It also registers the Insights client for the default
 * index, and keeps registering it on each call until a user id is known.
 */
package dk.sg.cp.api.algolia

import com.algolia.instantsearch.insights.Insights
import com.algolia.search.saas.Client
import com.algolia.search.saas.Index

import dk.sg.cp.App
import dk.sg.cp.AppSettings

class AlgoliaClient {
    companion object {

        private val client = Client("YOUR_ALGOLIA_APP_ID", "YOUR_ALGOLIA_API_KEY").apply {
            // The system property "algolia.hosts" points the client at another search host.
            System.getProperty("algolia.hosts")?.let { setHosts(it) }
        }
        /**
         * Set after each registration; a later call is skipped only while this is true and the
         * user id is non-blank.
         */
        private var insightsRegistered = false

        fun getIndex(name: String): Index = client.getIndex(name)

        fun getSuggestionsIndex() = getIndex(AppSettings.cpSettings.config.algoliaQsIndex)

        fun getSearchIndex() = getIndex(AppSettings.cpSettings.config.algoliaDefaultIndex)

        fun registerInsights() {
            // Registers again while no user id is known yet
            if (insightsRegistered && !AppSettings.userId.isNullOrBlank()) return

            Insights.register(
                App.self,
                "YOUR_ALGOLIA_APP_ID",
                "YOUR_ALGOLIA_API_KEY",
                AppSettings.cpSettings.config.algoliaDefaultIndex,
                Insights.Configuration(
                    5000,
                    5000,
                    AppSettings.userId ?: ""
                )
            )
            insightsRegistered = true
        }
    }

}
