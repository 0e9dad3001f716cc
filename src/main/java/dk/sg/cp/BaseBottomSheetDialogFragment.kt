package dk.sg.cp

/**
 * The app's bottom sheets share the scan-and-go SDK's base: view binding plus the Moxy lifecycle.
 */
typealias BaseBottomSheetDialogFragment<VB> = dk.telvetro.scanandgo.kt.BaseBottomSheetDialogFragment<VB>
