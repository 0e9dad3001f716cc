package features.tt2

import se.daltaria.tt2_domain.model.central.shelves.IItemPosition

/**
 * Represents the outcome of barcode processing.
 */
public sealed class BarcodeResult {
    /**
     * Successfully processed barcode and found the item position.
     *
     * @property itemPosition The position of the item.
     */
    data class Success(val itemPosition: IItemPosition) : BarcodeResult()

    /**
     * Barcode processing failed.
     *
     * @property message Error message describing what went wrong.
     * @property exception The underlying exception that caused the error, if applicable.
     */
    data class Error(
        val message: String,
        val exception: Throwable? = null
    ) : BarcodeResult()
}
