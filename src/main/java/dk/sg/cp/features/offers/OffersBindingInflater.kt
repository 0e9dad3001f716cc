/*
 * Exposes FragmentOffersBinding's three-argument inflate (inflater, parent, attach flag) as a
 * function value.
 */
package dk.sg.cp.features.offers

import android.view.LayoutInflater
import android.view.ViewGroup

import dk.sg.cp.databinding.FragmentOffersBinding

public val offersBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOffersBinding
    get() = FragmentOffersBinding::inflate
