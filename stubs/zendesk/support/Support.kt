// Stand-in for the unserved Zendesk Support SDK: help-center models and a provider with no
// articles (no help-center server is reachable), and the locale override.
package zendesk.support

import com.zendesk.service.ZendeskCallback
import java.util.Locale

data class Category(val id: Long? = null, val name: String? = null)

data class Section(
    val id: Long? = null,
    val categoryId: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val position: Int? = null
)

data class Article(
    val id: Long? = null,
    val sectionId: Long? = null,
    val title: String? = null,
    val body: String? = null,
    val htmlUrl: String? = null
)

class HelpCenterProvider internal constructor() {
    fun getCategories(callback: ZendeskCallback<List<Category>>) = callback.onSuccess(emptyList())
    fun getSections(categoryId: Long, callback: ZendeskCallback<List<Section>>) = callback.onSuccess(emptyList())
    fun getArticles(sectionId: Long, callback: ZendeskCallback<List<Article>>) = callback.onSuccess(emptyList())
}

class ProviderStore internal constructor() {
    private val helpCenter = HelpCenterProvider()
    fun helpCenterProvider() = helpCenter
}

object Support {
    val INSTANCE: Support get() = this
    private var providers: ProviderStore? = null
    var helpCenterLocaleOverride: Locale? = null
        private set

    fun init(zendesk: zendesk.core.Zendesk) {
        providers = ProviderStore()
    }

    /** Null until init ran, as in the SDK. */
    fun provider(): ProviderStore? = providers

    fun setHelpCenterLocaleOverride(locale: Locale?) {
        helpCenterLocaleOverride = locale
    }
}
