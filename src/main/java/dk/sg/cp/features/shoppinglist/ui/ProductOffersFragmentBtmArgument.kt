package dk.sg.cp.features.shoppinglist.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be placed in the fragment's arguments Bundle; the ean is never null because
 * newInstance passes orEmpty().
 */
@Parcelize data class ProductOffersFragmentBtmArgument(val itemName: String, val ean: String, val price: Long) : Parcelable
