// Stand-in for the unserved Zendesk Answer Bot SDK: only its initialisation.
package zendesk.answerbot

object AnswerBot {
    val INSTANCE: AnswerBot get() = this
    var initialized = false
        private set

    fun init(zendesk: zendesk.core.Zendesk, support: zendesk.support.Support) {
        initialized = true
    }
}
