/*
 * Holds the user's ordered list of payment cards, serialized under the JSON key "means". The entry
 * at index 0 is the primary card: appendCard can insert there, and swap and
 * moveCardToFirstCardPositionByAlias change it. Lookups, deletion and replacement match entries by
 * alias through PaymentMean.equals. The current payment provider and global settings are read from
 * Preferences on each call, so results follow whatever those hold at that moment.
 */
package dk.telvetro.scanandgo.api.cc;

import com.fasterxml.jackson.annotation.JsonProperty;

import dk.telvetro.scanandgo.api.heimdal.GlobalConfig;
import dk.telvetro.scanandgo.app.Preferences;
import dk.telvetro.scanandgo.scanner.log.AppLog;
import dk.telvetro.scanandgo.scanner.log.LogCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PaymentMeans {
    @JsonProperty(value = "means")
    private List<PaymentMean> data = new ArrayList<>();

    /**
     * False when no global settings are loaded yet.
     */
    public boolean isMobilePayAvailable() {
        GlobalConfig globalConfig =  Preferences.INSTANCE.getGlobalSettings();
        return globalConfig != null && globalConfig.getMobilePayEnabled();
    }

    /**
     * Example: with NETAXEPT as the current provider, one non-migrated BAMBORA card makes this
     * true, while a migrated one is skipped.
     */
    public boolean hasCardWithNotSupportedProvider () {
        final PaymentProviderType pt = Preferences.INSTANCE.getPaymentProviderType();
        for (PaymentMean pm: toList())
            if (pm.isMigrated() || pm.getPaymentProviderType() == pt) continue;
            else return true;
        return false;

    }

    /**
     * Removes only the first entry equal by alias. The break is required: after remove the list is
     * shorter, and continuing up to the old size would index past the end.
     */
    public void delete(PaymentMean paymentMean) {
        final int sz = data.size();
        for (int i= 0; i != sz; i++) {
            if (data.get(i).equals(paymentMean)) {
                data.remove(i);
                break;
            }
        }
    }

    /**
     * Replaces the first entry with the same alias in place, keeping its position; if none
     * matches, nothing is added.
     */
    public void update(PaymentMean paymentMean) {
        final int sz = data.size();
        for (int i= 0; i != sz; i++) {
            if (data.get(i).equals(paymentMean)) {
                data.set(i, paymentMean);
                break;
            }
        }
    }

    public List<PaymentMean> toList() {
        return toListIgnorePaymentProvider()  ;
    }

    // all non-null entries, regardless of payment provider
    public List<PaymentMean> toListIgnorePaymentProvider() {
        // Works on a copy, so the returned view does not change when data is later modified.
        List<PaymentMean> arl = new ArrayList<>(data);
        for (Iterator<PaymentMean> iterator = arl.iterator(); iterator.hasNext(); ) {
            PaymentMean paymentMean = iterator.next();
            if (paymentMean == null) {
                iterator.remove();
                continue;
            }
        }
        return Collections.unmodifiableList(arl);
    }

    //filter the ones matched the current payment provider
    public List<PaymentMean> toListWithPaymentProvider() {
        final PaymentProviderType pt = Preferences.INSTANCE.getPaymentProviderType();
        final List<PaymentMean> arl = new ArrayList<>();

        for (PaymentMean paymentMean : data) {
            if (paymentMean == null) continue;
            if (pt != paymentMean.getPaymentProviderType()) continue;
            arl.add(paymentMean);

        }
        return Collections.unmodifiableList(arl);
    }

    /**
     * The new entry takes the provider from Preferences at the time of the call. Deleting first
     * means re-adding an alias moves it to the front or end instead of duplicating it.
     */
    public void appendCard(String cardType, String alias, String last4, String binNumber, String sgpId, boolean asFirstCard, boolean migrated, Date expirationDate) {
        final PaymentMean newPaymentMean = new PaymentMean(cardType, alias, last4, binNumber, expirationDate);
        newPaymentMean.setSgpId(sgpId);
        newPaymentMean.setPaymentProviderType(Preferences.INSTANCE.getPaymentProviderType());
        newPaymentMean.setMigrated(migrated);

        delete(newPaymentMean); // Remove previous entry if any. Note that "equals" only compares aliases.

        if (asFirstCard) {
            data.add(0, newPaymentMean);
        } else {
            data.add(newPaymentMean);
        }
    }

    /**
     * Collections.swap throws IndexOutOfBoundsException for a position outside the list. A log
     * entry is written only when index 0 takes part. For example, swap(0, 2) logs the former third
     * card as the new primary.
     */
    public void swap(int pos1, int pos2) {
        Collections.swap(data, pos1, pos2);
        if(pos1 == 0 || pos2 == 0) {
            PaymentMean pm = data.get(0);
            AppLog.INSTANCE.event(LogCategory.Card,"Primary card changed, new card: " + pm.getType() + " " + pm.getLast4());
        }
    }

    /**
     * Returns the first index whose alias matches, or -1; each stored entry must have a non-null
     * alias.
     */
    public int findPositionByAlias ( final String alias) {
        for (int i=0; i < data.size(); i++) {
            if (data.get(i).getAlias().equals(alias)) {
                return i;
            }
        }
        return -1;
    }

    public void moveCardToFirstCardPositionByAlias (final String alias) {
        final int i = findPositionByAlias(alias);
        // i > 0 skips both a missing alias (-1) and a card already first (0).
        if (i > 0 && data.size() >= 2) {

            PaymentMean paymentMean = data.get(i);
            data.remove(i);
            data.add(0, paymentMean);
        }
    }

    /**
     * Counts null entries too, so this can be false while toList returns an empty list.
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }
}
