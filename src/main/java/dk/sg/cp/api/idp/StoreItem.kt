/*
 * Carries one required, read-only sapSiteId string, and data-class equality compares only this
 * value.
 */
package dk.sg.cp.api.idp

data class StoreItem(val sapSiteId: String)
