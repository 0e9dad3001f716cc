// Stand-in for the unserved Zendesk Support SDK: help-center models, a provider that answers the
// categories, a category's sections and a section's articles from the help-centre data file named
// by the system property "helpcenter.data" (stubs/localserver/data/helpcenter.json), and the
// locale override.
package zendesk.support

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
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

/**
 * Answers on the main thread, as the SDK does, from the data file as it is at the time of the
 * request; without the file the help center is unreachable and every request fails.
 */
class HelpCenterProvider internal constructor() {
    private val gson = Gson()

    fun getCategories(callback: ZendeskCallback<List<Category>>) = answer(callback, "categories", Category::class.java) { true }

    fun getSections(categoryId: Long, callback: ZendeskCallback<List<Section>>) =
        answer(callback, "sections", Section::class.java) { it.categoryId == categoryId }

    fun getArticles(sectionId: Long, callback: ZendeskCallback<List<Article>>) =
        answer(callback, "articles", Article::class.java) { it.sectionId == sectionId }

    private fun <T> answer(callback: ZendeskCallback<List<T>>, list: String, type: Class<T>, keep: (T) -> Boolean) {
        val file = System.getProperty("helpcenter.data")?.let { File(it) }?.takeIf { it.isFile }
        Handler(Looper.getMainLooper()).post {
            if (file == null) callback.onError(object : ErrorResponse { override val reason = "Help center not reachable" })
            else callback.onSuccess(gson.fromJson(file.readText(), JsonObject::class.java).getAsJsonArray(list)
                ?.map { gson.fromJson(it, type) }.orEmpty().filter(keep))
        }
    }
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
