/*
 * Turns the callback-based getSuggestions into a suspend function run on the IO dispatcher. The
 * success callback resumes with a SuggestionResult built from its four values, and the error
 * callback resumes by throwing.
 */
package dk.sg.cp.api.algolia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun SuggestionsClient.getSuggestions(pattern: String, facets: List<FacetInfo>, requiresAlternativeSearchWords: Boolean = false): SuggestionResult {
    return withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            getSuggestions(pattern, facets, requiresAlternativeSearchWords, { suggestions, products, query, fromRevision ->
                continuation.resume(SuggestionResult(suggestions, products, query, fromRevision))
            }, {
                // The error callback's details are dropped, so callers only see this fixed
                // message.
                continuation.resumeWithException(IllegalStateException("getSuggestions error"))
            })
        }
    }
}
