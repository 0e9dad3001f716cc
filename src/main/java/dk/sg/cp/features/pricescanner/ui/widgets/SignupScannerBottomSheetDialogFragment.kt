package dk.sg.cp.features.pricescanner.ui.widgets

import dk.sg.cp.features.offers.ui.SignupBottomSheetDialogFragment

/**
 * Sign-up prompt shown from the price scanner to a user who is not logged in; it asks with the
 * general sign-up texts and buttons.
 */
class SignupScannerBottomSheetDialogFragment : SignupBottomSheetDialogFragment()
