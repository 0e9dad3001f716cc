/*
 * Receipt read by Jackson with getters only: a receipt number, its barcode and the store's
 * details.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto;

public class ProductReceipt {
    @JsonProperty
    private String receiptNumber;
    /**
     * The JSON key differs from the field name, so changing this annotation value stops the
     * barcode from being mapped.
     */
    @JsonProperty("receiptNumberBarCode")
    private String receiptBarCode;
    @JsonProperty
    private ShopInfoDto storeInfo;

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReceiptBarCode() {
        return receiptBarCode;
    }

    public ShopInfoDto getStoreInfo() {
        return storeInfo;
    }
}
