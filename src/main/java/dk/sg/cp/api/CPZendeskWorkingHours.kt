package dk.sg.cp.api

/**
 * Response model for Zendesk working hours from backend
 */
data class CPZendeskWorkingHours(
    val workingHours: Map<String, Map<String, String>> = emptyMap()
)
