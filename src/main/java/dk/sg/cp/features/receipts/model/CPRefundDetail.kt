/*
 * Holds a validation type and store type, both nullable and defaulting to empty.
 */
package dk.sg.cp.features.receipts.model

data class CPRefundDetail(var validationType: String? = "",
                          var storeType: String? = "")
