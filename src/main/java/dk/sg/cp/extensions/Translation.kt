/*
 * Provides top-level helpers that resolve a TranslationRepository through Koin on every call,
 * using a throwaway KoinComponent object. They return translated strings by key, optionally for a
 * given language or formatted with arguments. The TextView and EditText extensions write those
 * strings into text or hint.
 */
package dk.sg.cp.extensions

import android.widget.EditText
import android.widget.TextView
import dk.sg.cp.features.translation.TranslationRepository
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The value property is read straight away, so the lazy injection resolves at call time.
 */
inline fun <reified T : Any> getKoinInstance(): T = object : KoinComponent {
    val value: T by inject()
}.value

/**
 * A null server translation is returned as an empty string.
 */
fun getServerTranslationValue(key: String): String = object : KoinComponent {
    val value: TranslationRepository by inject()
}.value.getServerTranslation(key).orEmpty()

fun getTranslationValue(key: String): String = object : KoinComponent {
    val value: TranslationRepository by inject()
}.value.getLocalTranslation(key)

fun getTranslationValue(key: String , lang: String): String = object : KoinComponent {
    val value: TranslationRepository by inject()
}.value.getLocalTranslationByLang(key,lang)



/**
 * Performs the same lookup as the single-argument getTranslationValue.
 */
fun getLocalTranslationWithoutLocal(key: String): String = object : KoinComponent {
    val value: TranslationRepository by inject()
}.value.getLocalTranslation(key)

/**
 * Uses String.format, so the translation needs a placeholder: for example, "Hi %s" with "x" gives
 * "Hi x".
 */
fun getTranslationValueFormatted(key: String, value: String): String = getTranslationValue(key).format(value)

fun TextView.setSimpleTranslation(key: String) {
    text = getTranslationValue(key)
}

fun TextView.setFormattedTranslation(key: String, vararg args: Any) {
    text = getTranslationValue(key).format(*args)
}

fun EditText.setSimpleTranslationHint(key: String) {
    hint = getTranslationValue(key)
}
