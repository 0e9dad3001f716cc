/*
 * Screen keys whose constant names are sent to the backend and passed between screens.
 */
package dk.sg.cp.features.help

enum class HelpScreen {
    S1, m_offer_terms, p_offer_terms, refund_terms, app_terms, app_privacypolicy, S19c
}
