package dk.sg.cp.features.shoppinglist

import android.os.Handler
import android.os.Message

import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import dk.sg.cp.AppSettings
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.helpers.BrandingUtil

import moxy.InjectViewState
import moxy.MvpPresenter

// process the user input and show suggestions from the global suggested products collection
// by matching the tokens of the user input against the suggestions.
@InjectViewState
class SuggestionsPresenter : MvpPresenter<SuggestionsPresenterView>(), Handler.Callback {

    private var suggestionsFeed: ListenerRegistration? = null

    // the purpose of this timer is to execute the search algorithm after a relevant delay since the last keystroke.
    private val MSG_TYPING_TIMEOUT = 1
    private val TYPING_TIMEOUT_MS = 500L

    /**
     * Both constants are declared but not read by the filtering below, which uses its own
     * two-character threshold.
     */
    private val TYPING_MIN_CHARS = 3

    private val MAX_SUGGESTIONS_FOR_USER = 25

    // latest snapshot of all suggestions from the feed, kept for filtering while the user types.
    private val lastSuggestionsSnapshot = mutableListOf<CPProductSuggestion>()

    private var lastSearchString: String = ""

    private val handler = Handler(this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        connectSuggestionsService()
    }

    override fun destroyView(view: SuggestionsPresenterView?) {
        // Pending keystroke timeouts are dropped first so filtering cannot run and post to the
        // view state after teardown.
        handler.removeMessages(MSG_TYPING_TIMEOUT)
        super.destroyView(view)
    }

    override fun onDestroy() {
        // Stops the Firestore listener with the presenter, not with its view: a screen recreated
        // for the same presenter gets no new first attach, so it keeps this feed through the view
        // state.
        suggestionsFeed?.remove()
        super.onDestroy()
    }

    fun suggest(text: String) {
        lastSearchString = text
        // Each keystroke cancels the previous timeout, so filtering runs once, 500 ms after the
        // last call to suggest.
        handler.removeMessages(MSG_TYPING_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_TYPING_TIMEOUT, TYPING_TIMEOUT_MS)
    }

    private fun connectSuggestionsService() {
        // Removes any earlier listener so reconnecting never leaves two feeds writing into the
        // same snapshot list.
        suggestionsFeed?.remove()

        val rootDocumentName = BrandingUtil.getFirestoreTenatRootDocument()

        var destQuery: Query = Firebase.firestore.collection("p-env").document(rootDocumentName)
                .collection("globalSuggestedProducts")

        if (BrandingUtil.requiresLangHttpHeader()) {
            // Throws if the app language is still null when the branding needs a language filter.
            destQuery = destQuery.whereEqualTo("language", AppSettings.nettoAppLang!!)
        }

        suggestionsFeed = destQuery.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // Falls back to the numeric Firestore error code when the exception carries no
                // message.
                viewState.onSuggestionsLinkError(e.message ?: e.code.value().toString())
            } else {
                if (snapshot != null && !snapshot.isEmpty) {
                    val feed = snapshot.documents.map { d ->
                        d.toObject(CPProductSuggestion::class.java)!!
                    }

                    onFeedUpdated(feed)
                } else {
                    // A missing or empty snapshot clears the cached suggestions rather than
                    // keeping stale ones.
                    onFeedUpdated(emptyList())
                }
            }
        }
    }

    private fun onFeedUpdated(suggestions: Collection<CPProductSuggestion>) {
        lastSuggestionsSnapshot.clear()
        lastSuggestionsSnapshot.addAll(suggestions)

        // Reapplies the current search text so the visible suggestions follow feed changes without
        // new typing.
        performFiltering(lastSearchString)
    }

    private fun performFiltering(searchString: String) {

        // the suggestions to show are collected here.
        val destination = mutableListOf<CPProductSuggestion>()

        // split the search string into tokens
        val tokens = searchString.split(" ", "/", "-", "_", ",", ".", "=", ";", ":")

        // means one or two characters have been input
        val singleCharacterInput = tokens.size == 1 && tokens.first().length <= 2

        // initial case - empty string submitted - show top frequent suggestions
        val whitespaceInput = tokens.size == 1 && tokens.first().isBlank()

        // show default suggestions in this case , s.t. the user sees something initially
        val initialFilteringResult = if (whitespaceInput) {
            lastSuggestionsSnapshot.sortedByDescending { s -> s.frequency }

            // special case - short input uses prefix matching
        } else if (singleCharacterInput) {
            val startsWithMatches =
                lastSuggestionsSnapshot.filter { suggestion -> suggestion.matchesStartWith(tokens) }
            startsWithMatches.sortedByDescending { it.frequency }

        } else {
            // otherwise the generic case - match any of the tokens
            val tokensContainsAnyMatches =
                lastSuggestionsSnapshot.filter { suggestion -> suggestion.matchesAnyOf(tokens) }
            tokensContainsAnyMatches.sortedByDescending { p -> p.frequency }
        }

        // When no suggestion matches, the most frequent suggestions are shown instead of an empty
        // list.
        val positionModel = if (initialFilteringResult.isEmpty()) {
            // nothing found - return top
            lastSuggestionsSnapshot.sortedByDescending { it.frequency }

        } else {
            initialFilteringResult
        }

        // clip to MAX_SUGGESTIONS_FOR_USER and dispatch
        destination.addAll(positionModel.take(MAX_SUGGESTIONS_FOR_USER))

        viewState.onSuggestionsUpdated(destination)
    }

    // handle the event from the handler that will indicate that a proper delay has been spent since the last keystroke.
    override fun handleMessage(msg: Message): Boolean {
        // Other message codes return false so the Handler's own handleMessage can process them.
        if (msg.what == MSG_TYPING_TIMEOUT) {
            performFiltering(lastSearchString)

            return true
        }

        return false
    }
}
