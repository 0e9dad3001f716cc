/*
 * Tells apart the two kinds of CPReceiptBanner entry: banner or graph.
 */
package dk.sg.cp.features.receipts.model

enum class CPReceiptBannerItemType {
    BANNER, GRAPH
}
