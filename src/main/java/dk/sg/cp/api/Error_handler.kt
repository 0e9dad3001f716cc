package dk.sg.cp.api

/**
 * Error handler that ignores the error
 */
val EMPTY_ERROR_HANDLER = { _: Throwable -> Unit }
