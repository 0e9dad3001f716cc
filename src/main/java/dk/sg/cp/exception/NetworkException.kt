package dk.sg.cp.exception

/**
 *
 * Thrown when an error occurs communicating with the server
 *
 */

class NetworkException(message: String) : Exception(message)
