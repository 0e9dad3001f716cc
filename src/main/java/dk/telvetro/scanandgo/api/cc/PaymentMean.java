/*
 * One saved payment card or payment option, serialized with Jackson field by field. Equality and
 * hashing use only alias, so collections such as PaymentMeans match, replace and remove entries by
 * alias alone. The card's type string is turned into a PaymentCardType for display, and expiry is
 * kept as two-digit month and year strings. New instances default to the BAMBORA provider and to
 * not migrated until a setter changes them.
 */
package dk.telvetro.scanandgo.api.cc;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

import dk.telvetro.scanandgo.sdk.ParametersProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class PaymentMean {

    /**
     * Type string that marks the MP option; PaymentCardType.parse maps exactly this value to
     * MobilePay.
     */
    public static final String TYPE_MP = "mp";

    @JsonProperty
    private String alias;
    @JsonProperty
    private String type;
    @JsonProperty
    private String last4 = "";
    @JsonProperty
    private String cardBinNumber;
    @JsonProperty
    private String displayName;
    @JsonProperty
    private String sgpId;
    @JsonProperty
    private String expirationMonth;
    @JsonProperty
    private String expirationYear;
    @JsonProperty
    private PaymentProviderType paymentProviderType = PaymentProviderType.BAMBORA;
    @JsonProperty
    private boolean migrated = false;

    /**
     * Builds the MP entry with "mp" as type and alias, empty last4 and bin, and expiry taken from
     * the current date.
     */
    public static PaymentMean MobilePay() {
        return new PaymentMean(TYPE_MP, "mp", "", "", new Date());
    }

    /**
     * No-argument constructor for Jackson deserialization.
     */
    public PaymentMean() {
    }

    PaymentMean(String type, String alias, String last4, String cardBinNumber, Date expireDate) {
        this.type = type;
        this.alias = alias;
        this.last4 = last4;
        this.cardBinNumber = cardBinNumber;
        setExpirationDate(expireDate);
    }

    public String getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }

    public String getLast4() {
        return last4;
    }

    public String getCardBinNumber() {
        return cardBinNumber;
    }

    public PaymentCardType getPaymentCardType() {
        // type must be set, because parse cannot handle null.
        final String type = getType();
        return PaymentCardType.parse(type);
    }

    public void setCardBinNumber(String cardBinNumber) {
        this.cardBinNumber = cardBinNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public PaymentProviderType getPaymentProviderType() {
        return paymentProviderType;
    }

    public void setPaymentProviderType(PaymentProviderType paymentProviderType) {
        this.paymentProviderType = paymentProviderType;
    }

    /**
     * Stores two-digit month and year strings, read in GMT as the card's dates are sent. For
     * example, a date in March 2027 gives "03" and "27". A null date leaves the old values unchanged.
     */
    public void setExpirationDate(Date expire) {
        if (expire != null) {
            final Locale locale = ParametersProvider.Companion.getLOCALE();
            final DateFormat dfM = new SimpleDateFormat("MM", locale);
            final DateFormat dfY = new SimpleDateFormat("yy", locale);
            dfM.setTimeZone(TimeZone.getTimeZone("GMT"));
            dfY.setTimeZone(TimeZone.getTimeZone("GMT"));
            expirationMonth = dfM.format(expire);
            expirationYear = dfY.format(expire);
        }
    }

    public String calculateDispalyName(Context context) {
        String displayName = this.displayName;
        // A null or blank stored name falls back to the localized name of the parsed card type;
        // otherwise the stored name is returned trimmed.
        if (displayName == null || displayName.trim().isEmpty()) {
            return context.getString(getPaymentCardType().getDisplayNameResource());
        } else
            return displayName.trim();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentMean pm = (PaymentMean) o;
        // Only alias is compared, so two entries with different types or numbers but the same
        // alias are equal.
        return Objects.equals(alias, pm.alias);
    }

    @Override
    public int hashCode() {
        return Objects.hash(alias);
    }

    public String getSgpId() {
        return sgpId;
    }

    public void setSgpId(String sgpId) {
        this.sgpId = sgpId;
    }

    public boolean isMigrated() {
        return migrated;
    }

    public void setMigrated(boolean migrated) {
        this.migrated = migrated;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    @Override
    public String toString() {
        try {
            // Appends the JSON form from the shared mapper; any failure, including a missing
            // provider instance, falls back to the plain object string.
            return super.toString() + ParametersProvider.Companion.getInstance().getMapper().writeValueAsString(this);
        } catch (Throwable ex) {
            return super.toString();
        }
    }

    public boolean isMobilePayCard() {
        return TYPE_MP.equals(type);
    }
}
