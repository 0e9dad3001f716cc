/*
 * Backend help link; the empty default signals missing content, which the view treats as an error.
 */
package dk.sg.cp.features.help.model

data class HelpUrl(
    var url: String = ""
)
