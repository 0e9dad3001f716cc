/*
 * Carries a shopping list item's name, ean and price in the fragment's arguments. The fields are
 * written as two strings and then a long.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Parcel
import android.os.Parcelable

data class ProductOffersFragmentBtmArgument(val itemName: String, val ean: String, val price: Long) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemName)
        parcel.writeString(ean)
        parcel.writeLong(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductOffersFragmentBtmArgument> {
        /**
         * Reads in the same order as writeToParcel; a null string read back becomes empty.
         */
        override fun createFromParcel(parcel: Parcel) =
            ProductOffersFragmentBtmArgument(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readLong())

        override fun newArray(size: Int): Array<ProductOffersFragmentBtmArgument?> = arrayOfNulls(size)
    }
}
