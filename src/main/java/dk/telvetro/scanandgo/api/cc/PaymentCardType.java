/*
 * Maps card brand names to the string and drawable resources used to show a saved card. JSON
 * values bind to constants through their JsonProperty names, while parse handles free-text type
 * strings by trying the exact constant name first and then a chain of case-insensitive substring
 * checks. Any string that matches nothing becomes GENERIC.
 */
package dk.telvetro.scanandgo.api.cc;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

import dk.telvetro.scanandgo.lib.R;

import java.util.Locale;

public enum PaymentCardType {

    @JsonProperty("VISA")
    VISA(R.string.SupportedCards_Visa, R.drawable.ic_card_visa),

    @JsonProperty("MASTERCARD")
    MASTERCARD(R.string.SupportedCards_MasterCard, R.drawable.ic_card_master),

    @JsonProperty("MAESTRO")
    MAESTRO(R.string.SupportedCards_Maestro, R.drawable.ic_card_maestro),

    @JsonProperty("DANKORT")
    DANKORT(R.string.SupportedCards_Dankort, R.drawable.ic_card_dankort),

    /**
     * This constant and the next two share resources and differ only in the JSON spelling they
     * accept.
     */
    @JsonProperty("DANKORT_VISA")
    DANKORT_VISA(R.string.SupportedCards_VisaDankort, R.drawable.ic_card_dankort_visa),
    @JsonProperty("VISA/DANKORT")
    VISA_DANKORT(R.string.SupportedCards_VisaDankort, R.drawable.ic_card_dankort_visa),
    @JsonProperty("Dankort/VISA Dankort")
    DANKORT_VISA_DANKORT(R.string.SupportedCards_VisaDankort, R.drawable.ic_card_dankort_visa),
    @JsonProperty("JCB")
    JCB(R.string.SupportedCards_JCB, R.drawable.ic_card_jcb),

    @JsonProperty("DINERS_CLUB")
    DINERS_CLUB(R.string.SupportedCards_DC, R.drawable.ic_card_dc),

    @JsonProperty("AMERICAN_EXPRESS")
    AMERICAN_EXPRESS(R.string.SupportedCards_AmericanExpress, R.drawable.ic_card_american_express),

    @JsonProperty("MP")
    MobilePay(R.string.Payment_MobilePay, R.drawable.creditcardlogo_mobile_pay),

    /**
     * Jackson's fallback for unknown names when the mapper enables reading unknown enum values as
     * the default; the bare JsonProperty binds the constant name itself.
     */
    @JsonEnumDefaultValue
    @JsonProperty
    GENERIC(R.string.SupportedCards_Generic, R.drawable.ic_credit_big);

    private final int dnResource;
    private final int imgResource;

    PaymentCardType(int ntResource, int imgResource) {
        this.dnResource = ntResource;
        this.imgResource = imgResource;
    }

    public int getDisplayNameResource() {
        return dnResource;
    }

    public int getImageResource() {
        return imgResource;
    }

    /**
     * valueOf matches constant names exactly and case-sensitively, so JSON spellings such as
     * "VISA/DANKORT" or lowercase names reach the fallback. The checks run in order and the first
     * match wins: "VISA/DANKORT" contains "dankort" and gives DANKORT_VISA, "Visa Electron" gives
     * VISA, and "mp" fails every substring check but equals TYPE_MP, giving MobilePay. s must not
     * be null, since valueOf throws NullPointerException, which is not caught.
     */
    public static PaymentCardType parse(String s) {
        PaymentCardType pc;
        try {
            pc = valueOf(s);
        } catch (IllegalArgumentException ex) {
            // Locale.ENGLISH keeps lowercasing independent of the device locale.
            String as = s.toLowerCase(Locale.ENGLISH);
            if ( as.contains("dankort") ) {
                pc = DANKORT_VISA;
            } else if ( as.contains("electron") ) {
                pc = VISA;
            } else if ( as.contains("jcb") ) {
                pc = JCB;
            } else if ( as.contains("american") || as.contains("express") ) {
                pc = AMERICAN_EXPRESS;
            } else if ( as.contains("diner") ) {
                pc = DINERS_CLUB;
            } else if ( as.contains("mastercard") ) {
                pc = MASTERCARD;
            } else if ( as.contains("maestro") ) {
                pc = MAESTRO;
            } else if ( as.contains("visa") ) {
                pc = VISA;
            } else if ( PaymentMean.TYPE_MP.equals(s) ) {
                pc = MobilePay;
            } else {
                pc = GENERIC;
            }

        }
        return pc;
    }
}
