package dk.sg.cp.api

/**
 * The profile part of an e-mail verification request: the address to verify.
 */
data class EmailProfile(
    val email: String = ""
)
