/*
 * Shows one scanned product in a bottom sheet and lets the user add it to a shopping list or start
 * a store pick. The product either arrives ready-made as a serializable argument or is fetched by
 * barcode through ScannedProductPresenter, which reports back through onProductLoaded or
 * onProductLoadingError. Each view getter calls requireView(), so these properties work only while
 * the view exists. On resume a store feed subscription shows a progress loader, which the feed
 * callbacks and the delayed-execution timer hide again; the store button text comes from whichever
 * store callback fires.
 */
package features.pricescanner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.DiscountPriceType
import dk.sg.cp.R
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.CPStore
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.features.offers.StoresPickerPresenter
import dk.sg.cp.features.offers.StoresPickerPresenterView
import dk.sg.cp.features.pricescanner.ScannedProductPresenter
import dk.sg.cp.features.pricescanner.ScannedProductPresenterView
import dk.sg.cp.features.stores.StoresListPresenter
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter

import features.common.DelayedUIExecutionPresenter
import features.common.DelayedUIExecutionPresenterView

import java.util.HashMap

import org.jetbrains.anko.sdk27.coroutines.onClick

import moxy.presenter.InjectPresenter
import androidx.viewbinding.ViewBinding

class ScannedProductFragmentBtm : BaseBottomSheetDialogFragment<ViewBinding>({ inflater: LayoutInflater ->
    ViewBinding { inflater.inflate(R.layout.view_scanned_product_bottomsheet, null, false) }
}),
    ScannedProductPresenterView, StoresPickerPresenterView, DelayedUIExecutionPresenterView, StoresPresenterView  {
    // Looked up again on every access rather than cached; throws IllegalStateException if read
    // before onCreateView has returned a view or after it is destroyed.
    private val progressLoader get() = requireView().findViewById<ProgressBar>(R.id.progressLoader)
    private val viewTextProductName get() = requireView().findViewById<TextView>(R.id.viewTextProductName)
    private val viewTextNormalPrice get() = requireView().findViewById<TextView>(R.id.viewTextNormalPrice)
    private val viewTextNormalPriceUnit get() = requireView().findViewById<TextView>(R.id.viewTextNormalPriceUnit)
    private val viewTextVolumeInfo get() = requireView().findViewById<TextView>(R.id.viewTextVolumeInfo)
    private val viewTextBarcode get() = requireView().findViewById<TextView>(R.id.viewTextBarcode)
    private val viewTextOfferPriceContainer get() = requireView().findViewById<LinearLayout>(R.id.viewTextOfferPriceContainer)
    private val viewTextOfferPriceTextN get() = requireView().findViewById<TextView>(R.id.viewTextOfferPriceTextN)
    private val viewTextOfferPriceN get() = requireView().findViewById<TextView>(R.id.viewTextOfferPriceN)
    private val viewOfferPriceRoot get() = requireView().findViewById<LinearLayout>(R.id.viewOfferPriceRoot)
    private val viewTextOfferPriceUnit get() = requireView().findViewById<TextView>(R.id.viewTextOfferPriceUnit)
    private val offerPriceLabel get() = requireView().findViewById<TextView>(R.id.offerPriceLabel)
    private val viewBtnCurrentStore get() = requireView().findViewById<TextView>(R.id.viewBtnCurrentStore)
    private val btnAddToShoppingList get() = requireView().findViewById<TextView>(R.id.btnAddToShoppingList)
    private val btnCancel get() = requireView().findViewById<TextView>(R.id.btnCancel)
    @InjectPresenter
    lateinit var scannedProductPresenter: ScannedProductPresenter

    @InjectPresenter
    lateinit var storesPresenter: StoresPickerPresenter

    @InjectPresenter
    lateinit var storesListPresenter: StoresListPresenter

    @InjectPresenter
    lateinit var timerPresenter: DelayedUIExecutionPresenter

    // Argument keys read by loadAndShowProduct: DATA holds a serialized CPProductInfo, and BARCODE
    // holds a barcode string that is used only when DATA is absent.
    companion object {
        const val DATA = "data"
        const val BARCODE = "BARCODE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds the dialog, so this must run in
        // onCreate, before onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme);
    }

    // Hooks the host assigns; both default to no-ops, so clicks do nothing until they are set.
    var onAddProductToShoppingList: (product: CPProductInfo) -> Unit = {}
    var onStorePick: () -> Unit = {}


    override fun onResume() {
        super.onResume()
        // Starts the store feed with an empty query; the loader shown next stays visible until
        // onStoresFeedUpdate, onStoresFeedError or the timer callback hides it.
        storesListPresenter.subscribeToStoresFeed(hashMapOf())
        progressLoader.visibility = View.VISIBLE;

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnAddToShoppingList.onClick {
            // Nothing is passed while no product has been set or loaded, so a tap before loading
            // finishes is ignored.
            scannedProductPresenter.lastLoadedProduct?.let { onAddProductToShoppingList(it) }
        }
        viewBtnCurrentStore.onClick {
            onStorePick()
        }
        btnCancel.onClick {
            // Allowing state loss lets the tap dismiss the sheet even after the host has saved its
            // state, instead of throwing.
            dismissAllowingStateLoss()
        }
        btnCancel.underline()
        loadAndShowProduct()
    }

    //timer executed
    override fun onExecureAfterDelay() {
        // Hides the loader even if the store feed has not answered, so a silent feed does not
        // leave it showing.
        progressLoader.visibility = View.GONE;
    }

    // With the default false, a product passed under DATA is shown at once and stored as
    // lastLoadedProduct; with true it is refetched by its EAN for the prepicked store. Without
    // DATA, a non-blank BARCODE is fetched instead, and with neither argument nothing is shown. A
    // missing store id is sent as an empty string.
    private fun loadAndShowProduct(forceSkipCacheClearing: Boolean = false) {
        this.arguments?.let { args ->
            val explicitPassedBarcode = args.getString(BARCODE, null)

            args.getSerializable(DATA)?.let {
                // The cast throws ClassCastException if DATA holds any other serializable type.
                val productInfo = (it as CPProductInfo)

                if (!forceSkipCacheClearing) {
                    scannedProductPresenter.lastLoadedProduct = productInfo
                    onProductLoaded(productInfo)
                }
                else scannedProductPresenter.loadProductInfo(
                    productInfo.ean,
                    AppSettings.defaultPrepickedStore.storeId ?: ""
                )
            } ?: run {
                //nullable if here
                if (!explicitPassedBarcode.isNullOrBlank()) {
                    scannedProductPresenter.loadProductInfo(
                        explicitPassedBarcode,
                        AppSettings.defaultPrepickedStore.storeId ?: ""
                    )
                }
            }
        }
    }

    // Fills the sheet from one product; it is called directly for a DATA argument and as the
    // presenter's callback after a fetch.
    override fun onProductLoaded(product: CPProductInfo) {
        viewTextProductName.text = product.productName
        viewTextNormalPrice.text = PriceFormatter().formatPrice(product)
        if (product.pant != null){
            // A null pant text also differs from "", so only an explicitly empty text falls back
            // to the plain unit price.
            if (product.pant?.text != "") viewTextNormalPriceUnit.text = getString(R.string.S61b_ScannedProduct_Pan,
                    product.pricePerUnitTxt)
            else viewTextNormalPriceUnit.text = product.pricePerUnitTxt
        } else {
            viewTextNormalPriceUnit.text = product.pricePerUnitTxt
        }
        viewTextVolumeInfo.text = product.volumeTxt
        viewTextBarcode.text = String.format("%s %s", getString(R.string.S61_BarcodeTextPrefix), product.ean)
        // In this branding the block under viewOfferPriceRoot is always hidden and offers go into
        // viewTextOfferPriceContainer instead; a null discount type, or any type other than the
        // two below, leaves that container untouched.
        if (BrandingUtil.isPriceForAmountSupported) {
            viewOfferPriceRoot.visibility = View.GONE
            product.discountPriceType?.let {
                when (it) {
                    DiscountPriceType.PRICE_FOR_AMOUNT -> {
                        viewTextOfferPriceContainer.visibility = View.VISIBLE
                        viewTextOfferPriceTextN.text = String.format(
                            getString(R.string.S61b_ScannedProduc_For),
                            product.discountPriceAmountTxt
                        )
                        PriceFormatter().formatProductDiscount(viewTextOfferPriceN, product)
                    }
                    // A PRICE offer shows the normal price label and amount as text only, and
                    // hides the separately formatted price view.
                    DiscountPriceType.PRICE -> {
                        viewTextOfferPriceContainer.visibility = View.VISIBLE
                        var textType = getString(R.string.S61_NormalPriceLabel)
                        viewTextOfferPriceTextN.text = String.format("%s %s", textType, product.discountPriceAmountTxt)
                        viewTextOfferPriceN.visibility = View.GONE
                    }
                    else -> {}
                }

            }
        } else {
            //##PRICE AND OTHER STATES
            if (product.discountPriceTxt.isNullOrBlank()) {
                // Hidden when there is no offer price text, for example null, "" or only spaces.
                viewOfferPriceRoot.visibility = View.GONE
            } else {
                // the offer price is formatted once the view has been laid out
                viewTextBarcode?.post {
                    // Looked up on the dialog rather than through requireView(); if it is not
                    // found, the offer price is left unformatted.
                    val offerPriceView = dialog?.findViewById<TextView>(R.id.viewTextOfferPrice)

                    offerPriceView?.let {
                        // PRICE offers are formatted without the label here
                        val defaultType = product.discountPriceType
                        // onProductLoaded may receive the same instance that is held as
                        // lastLoadedProduct, so the type is switched only around the formatting
                        // call and then put back, which keeps the product later added to the
                        // shopping list unchanged.
                        if (product.discountPriceType == DiscountPriceType.PRICE) {
                            product.discountPriceType = DiscountPriceType.PRICE_WITHOUT_LABEL
                        }
                        PriceFormatter().formatProductDiscount(
                            it,
                            product
                        )
                        //restore the original price type
                        product.discountPriceType = defaultType
                    }
                }
                // These lines run at once, before the posted formatting, so the root becomes
                // visible while the offer price view is still unformatted.
                viewTextOfferPriceUnit.text = product.discountPricePerUnitTxt
                viewOfferPriceRoot.visibility = View.VISIBLE
                offerPriceLabel.setVisible(BrandingUtil.isShowPriceLabelTxtField)
            }
        }
    }

    override fun onProductLoadingError(err: Throwable) {
        // Shows the error message as a long toast, or "Error" when the message is null; the sheet
        // stays open with whatever it already shows.
        App.longToast(err.message ?: "Error")
        err.printStackTrace()
    }

    override fun onStoresPickerFeedUpdate(stores: List<CPStorePickerStore>, defaultStore: CPStorePickerStore?) {
        defaultStore?.let  {
            // A null default store leaves the button text unchanged.
            viewBtnCurrentStore.text = it.name
        }
    }

    override fun onStoresFeedUpdate(
        snapshotToStores: List<CPStore>,
        allStores: List<CPStore>,
        query: HashMap<String, String>
    ) {
        if (!AppSettings.defaultPrepickedStore.storeId.isNullOrEmpty()){
            // Example: with stored id "12" and stores with ids "7" and "12", the button shows the
            // second store's name.
            viewBtnCurrentStore.text = snapshotToStores.firstOrNull { it.id == AppSettings.defaultPrepickedStore.storeId }?.name
        } else {
            // An empty store list sets the text to null; a stored id with no match sets the text to
            // null.
            viewBtnCurrentStore.text = snapshotToStores.firstOrNull()?.name
        }
        // Hidden on every feed update, including an empty list.
        progressLoader.visibility = View.GONE;
    }

    override fun onStoresFeedError(err: Throwable) {
        // On failure only the loader is hidden; no message is shown and the store text stays as it
        // was.
        progressLoader.visibility = View.GONE;
    }

    // Picker errors are ignored.
    override fun onStoresPickerFeedError(message: String) {}

}
