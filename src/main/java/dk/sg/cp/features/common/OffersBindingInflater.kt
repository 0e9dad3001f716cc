/*
 * Holds the generated binding's inflate function as a value, usable wherever a
 * LayoutInflater-to-binding factory is expected.
 */
package dk.sg.cp.features.common

import android.view.LayoutInflater
import dk.sg.cp.databinding.ActivityOffersBinding

internal val offersBindingInflater: (inflater: LayoutInflater) -> ActivityOffersBinding =
    ActivityOffersBinding::inflate
