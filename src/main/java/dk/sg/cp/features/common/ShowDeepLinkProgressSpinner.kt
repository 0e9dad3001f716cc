/*
 * Shows the spinner that handleResolvedDeepLink later hides.
 */
package dk.sg.cp.features.common

import dk.sg.cp.ext.setVisible

internal fun MainActivity.showDeepLinkProgressSpinner() {
    binding.viewProgressSpinner.setVisible(true)
}
