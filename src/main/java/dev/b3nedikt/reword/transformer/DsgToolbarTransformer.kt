/*
 * Turns the toolbar_title attribute, with or without the app: prefix, into the title of a
 * DsgToolbar. Both spellings sit in supportedAttributes and share one branch, which resolves the
 * resource through updateTexts and sets the title as a String.
 */
package dev.b3nedikt.reword.transformer

import dev.b3nedikt.reword.util.updateTexts
import dk.telvetro.scanandgo.kt.widget.DsgToolbar

object DsgToolbarTransformer : ViewTransformer<DsgToolbar> {
    override val viewType = DsgToolbar::class.java

    private const val ATTRIBUTE_TITLE = "toolbar_title"

    private const val ATTRIBUTE_APP_TITLE = "app:toolbar_title"

    override val supportedAttributes = setOf(
        ATTRIBUTE_TITLE,
        ATTRIBUTE_APP_TITLE
    )

    override fun DsgToolbar.transform(attrs: Map<String, Int>) {
        // Keys outside the two title spellings fall through to Unit, so unrelated attributes in
        // attrs are ignored.
        attrs.forEach { (attr, resourceIdentifier) ->
            when (attr) {
                ATTRIBUTE_TITLE,
                ATTRIBUTE_APP_TITLE -> {
                    updateTexts(resourceIdentifier) {
                        setTitle(it.toString())
                    }
                }
                else -> Unit
            }
        }
    }
}
