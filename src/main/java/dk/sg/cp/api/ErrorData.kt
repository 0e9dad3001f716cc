package dk.sg.cp.api

/**
 * Identification of possible behavior of an error API response
 */

data class ErrorData(var reason: String  = "")
