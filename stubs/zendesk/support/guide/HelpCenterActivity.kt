// Stand-in for the unserved Zendesk Support SDK's help-center screens: the builders the app
// configures; showing records the categories it was asked to open and opens nothing (the help
// center is a remote service).
package zendesk.support.guide

import android.content.Context

class ViewArticleConfig internal constructor(val contactUsVisible: Boolean)

class ViewArticleActivity {
    class Builder internal constructor() {
        private var contactUsVisible = true
        fun withContactUsButtonVisible(visible: Boolean) = apply { contactUsVisible = visible }
        fun config() = ViewArticleConfig(contactUsVisible)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class HelpCenterActivity {
    class Builder internal constructor() {
        var categoryIds: List<Long> = emptyList()
            private set
        fun withArticlesForCategoryIds(ids: List<Long>) = apply { categoryIds = ids }
        fun withContactUsButtonVisible(visible: Boolean) = this
        fun withShowConversationsMenuButton(show: Boolean) = this
        fun show(context: Context, vararg configs: ViewArticleConfig) {
            shownCategoryIds = categoryIds
        }
    }

    companion object {
        /** The categories the help center was last asked to show. */
        var shownCategoryIds: List<Long>? = null
            private set

        @JvmStatic
        fun builder() = Builder()
    }
}
