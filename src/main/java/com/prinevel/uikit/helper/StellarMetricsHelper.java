package com.prinevel.uikit.helper;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 *  MAKE SURE TO FIRST INITIALIZE THIS CLASS INSTANCE AND CALL [ADDDISPLAYER] FOR ALL DESIRED OBJECT TYPES
 *  The current object types are: [StellarMetricsHelper.CHALLENGE], [StellarMetricsHelper.REWARD] and [StellarMetricsHelper.OFFER]
 *
 *  Usage: 1) Call getInstance().addDisplayer for every desired object type, providing an associated displayer method which converts a raw double passed in
 *            to the design specifications.
 *         2) Call getInstance().formatMetricAmount to get the outputted metric.
 */
@Deprecated
public class StellarMetricsHelper {
    public static final String CHALLENGE = "challenge";
    public static final String REWARD = "reward";
    public static final String OFFER = "offers";

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile StellarMetricsHelper instance;

    private HashMap<String, StellarMetricDisplayer> mHelpers;

    public HashMap<String, StellarMetricDisplayer> getHelpers() {
        return mHelpers;
    }

    public static StellarMetricsHelper getInstance() {
        if (instance == null) {
            synchronized (StellarMetricsHelper.class) {
                if (instance == null) {
                    instance = new StellarMetricsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to Double.toString, for example 5.0 gives "5.0", when no displayer has been
     * registered for the type or after clear().
     */
    public static String formatMetricAmount(@ObjectType String type, double metricAmount) {
        if (getInstance().getHelpers() != null) {
            StellarMetricDisplayer displayer = getInstance().getHelpers().get(type);
            if (displayer != null) {
                return displayer.displayMetricAmount(metricAmount);
            } else {
                return Double.toString(metricAmount);
            }
        } else {
            return Double.toString(metricAmount);
        }
    }

    /**
     * Drops every registered displayer. Later formatting falls back to the raw value until
     * displayers are added again.
     */
    public void clear() {
        mHelpers = null;
    }

    public void addDisplayer(@ObjectType String type, StellarMetricDisplayer helper) {
        // The map is created lazily. It is not synchronized, so registration is expected to happen
        // from a single thread.
        if (mHelpers == null) mHelpers = new HashMap<>();
        mHelpers.put(type, helper);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            REWARD,
            CHALLENGE,
            OFFER
    })
    public @interface ObjectType {

    }

    public interface StellarMetricDisplayer {
        String displayMetricAmount(double rawAmount);
    }
}
