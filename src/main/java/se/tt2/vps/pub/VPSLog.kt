package se.tt2.vps.pub

import se.tt2.vps.pub.parameters.VPSParams

/**
 * Global logger. Output goes to stdout and, for the el, eel and l variants, to outputHandler when
 * one is set.
 */
object VPSLog {

    /**
     * Null means lines are printed only.
     */
    @Volatile
    private var outputHandler: VPSLogOutputHandler? = null

    /** Sets (or with null clears) the process-wide log sink. */
    @JvmStatic
    fun setOutputHandler(handler: VPSLogOutputHandler?) {
        outputHandler = handler
    }

    // Prints in debug mode and always passes the text to the output handler
    fun logDebugAndNotify(tag: String, message: String, id: String? = null) {
        val text = "VPS.$tag: $message"
        if (VPSParams.debugMode) println(text)
        outputHandler?.onLog(text, id)
    }

    // Prints in extended debug mode only, without notifying the output handler
    fun ed(tag: String, message: String) {
        if (VPSParams.extendedDebugMode) {
            println("VPS.$tag: $message")
        }
    }

    // Prints an error in extended debug mode only, without notifying the output handler
    fun ee(tag: String, message: String, cause: java.lang.Exception? = null) {
        if (VPSParams.extendedDebugMode) {
            // With no cause the printed line ends in the text "null", since the null is
            // interpolated.
            val causeText = if (cause != null) "| Cause ${cause.stackTraceToString()}" else null
            println("VPS.ERROR.$tag: $message $causeText")
        }
    }

    // Prints an error in extended debug mode and passes it to the output handler
    fun eel(tag: String, message: String, cause: java.lang.Exception? = null, id: String? = null) {
        if (VPSParams.extendedDebugMode) {
            val causeText = if (cause != null) "| Cause ${cause.stackTraceToString()}" else null
            "VPS.ERROR.$tag: $message $causeText".also {
                println(it)
                outputHandler?.onLog(it, id)
            }
        }
    }

    // Prints in extended debug mode and passes the text to the output handler
    fun el(tag: String, message: String, id: String? = null) {
        if (VPSParams.extendedDebugMode) {
            "VPS.$tag: $message".also {
                println(it)
                outputHandler?.onLog(it, id)
            }
        }
    }

    // Prints in debug mode and passes the text to the output handler
    fun l(tag: String, message: String, id: String? = null) {
        // Gated on debugMode, unlike the others which need extendedDebugMode.
        if (VPSParams.debugMode) {
            "VPS.$tag: $message".also {
                println(it)
                outputHandler?.onLog(it, id)
            }
        }
    }

}
