/*
 * Subscription parameters for a shared list; no field has a default, so all four must be given.
 */
package dk.sg.cp.api

data class CPSubscribeShoppingListParams(
        var applicationId: String?,
        var sharedListId: String?,
        var shareCode: String?,
        var merge: Boolean
)
