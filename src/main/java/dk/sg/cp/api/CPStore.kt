/*
 * Describes a store; only name and id lack defaults, so callers must always supply them.
 */
package dk.sg.cp.api

data class CPStore(
        var name: String?,
        var id: String?,
        var address: CPAddress? = null,
        var mapLink: String? = "",
        var type: Int? = 0,
        var checked: Boolean = false,
        var sapSiteId: String? = "",
        var vikingStoreId: String? = "",
        var navigationAllowedInStore: Boolean = false
)
