package dk.sg.cp.features.login

// This defines the action to be taken once logged in
enum class PostLoginAction {
    /**
     * The presenter picks FirstSignup first, then SuggestAddCard when the profile has no cards.
     */
    SuggestAddCard, ProceedToDashboard, FirstSignup
}
