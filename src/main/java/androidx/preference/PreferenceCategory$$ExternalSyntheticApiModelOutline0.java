/*
 * Each static method forwards its arguments to one framework constructor and returns the new
 * object, so callers build these types by calling through here. No state is kept between calls,
 * and they can come in any order. Three overloads share the name m and are told apart only by
 * their parameter lists.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.media.session.MediaSessionManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

/**
 * Factory methods for framework classes introduced in newer API levels.
 */
public final class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {

    /**
     * Every call returns a fresh builder, so changes to one do not affect another.
     */
    public static AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static ReportImpressionRequest m(
            long mAdSelectionId, android.adservices.adselection.AdSelectionConfig config) {
        return new ReportImpressionRequest(mAdSelectionId, config);
    }

    public static AdData.Builder m_3() {
        return new AdData.Builder();
    }

    public static CustomAudience.Builder m_4() {
        return new CustomAudience.Builder();
    }

    public static JoinCustomAudienceRequest.Builder m_5() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder m_6() {
        return new TrustedBiddingData.Builder();
    }

    /**
     * The package name, uid and pid are forwarded in the same order.
     */
    public static MediaSessionManager.RemoteUserInfo m(String packageName, int uid,
            int pid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, uid, pid);
    }

    /**
     * The raw Map is passed unchanged, so its key and value types are not checked at compile time
     * here.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * A method that does nothing.
     */
    public static void m_7() {}
}
