/*
 * Defines string key constants grouped into versions, device details, model names, ML status, SDK
 * settings, server URLs and per-cycle values such as store, visit, battery and lease state, and
 * collects some of them in one list.
 */
package se.daltaria.tt2.internal.core.common.extensions

internal object TT2Tags {
		// common tags
		internal const val TT2_SDK_VERSION = "tt2SdkVersion"
		internal const val TT2_VPS_VERSION = "tt2VpsVersion"

		//device info
		internal const val TT2_DEVICE_OS = "tt2DeviceOs"
		internal const val TT2_DEVICE_MANUFACTURER = "tt2DeviceManufacturer"
		internal const val TT2_DEVICE_MODEL = "tt2DeviceModel"
		internal const val TT2_DEVICE_OS_VERSION = "tt2DeviceOsVersion"
		internal const val TT2_DEVICE_ID = "tt2DeviceId"
		internal const val TT2_MC_MODEL_NAME = "tt2MCModelName"
		internal const val TT2_NL_MODEL_NAME = "tt2NLModelName"
		internal const val TT2_VELOCITY_MODEL_NAME = "tt2VelocityModelName"

		// machine learning status
		internal const val TT2_ML_ACTIVE = "tt2MLActive"

		// sdk settings
		internal const val TT2_SDK_VPS_SETTINGS = "tt2SdkVpsSettings"
		/**
		 * These three setting keys use the singular "Setting" in their values, so they are not the
		 * TT2_SDK_VPS_SETTINGS value with a suffix added.
		 */
		internal const val TT2_SDK_VPS_SETTINGS_USE_ML = "tt2SdkVpsSettingUseML"
		internal const val TT2_SDK_VPS_SETTINGS_USE_CO = "tt2SdkVpsSettingUseCoefficientOptimizer"
		internal const val TT2_SDK_VPS_SETTINGS_USE_DC = "tt2SdkVpsSettingUseDriftCompensator"

		//urls
		internal const val TT2_CENTRAL_SERVER_URL = "tt2CentralServerURL"
		internal const val TT2_DATA_SERVER_URL = "tt2DataServerURL"

		// device cycle specific tags
		internal const val TT2_RTLS_OPTIONS_ID = "tt2RtlsOptionsId"
		internal const val TT2_STORE_ID = "tt2StoreId"
		internal const val TT2_VISIT_ID = "tt2VisitId"
		internal const val TT2_CLIENT_ID = "tt2ClientId"

		internal const val TT2_DEVICE_BATTERY_AT_START = "tt2BatteryLevelAtStart"
		internal const val TT2_DEVICE_BATTERY_AT_END = "tt2BatteryLevelAtEnd"
		internal const val TT2_LEASE_POLICY = "tt2LeasePolicy"
		internal const val TT2_PERFORMANCE_MODE = "tt2PerformanceMode"
		internal const val TT2_LEASE_EXPIRED = "tt2LeaseExpired"
		internal const val TT2_HAS_BEEN_OUT_OF_BOUNDS = "tt2HasBeenOutOfBounds"
		internal const val TT2_MAGNETIC_FIELD_DATA = "tt2MagneticField"

		/**
		 * Holds 20 of the 28 keys; TT2_DEVICE_ID, the three model-name keys, TT2_SDK_VPS_SETTINGS,
		 * both battery keys and TT2_LEASE_EXPIRED are left out, so anything iterating this list
		 * never sees them, and a new constant appears here only if added by hand.
		 */
		internal val all = listOf(
				TT2_SDK_VERSION,
				TT2_VPS_VERSION,
				TT2_DEVICE_MANUFACTURER,
				TT2_DEVICE_MODEL,
				TT2_DEVICE_OS,
				TT2_DEVICE_OS_VERSION,
				TT2_ML_ACTIVE,
				TT2_SDK_VPS_SETTINGS_USE_ML,
				TT2_SDK_VPS_SETTINGS_USE_CO,
				TT2_SDK_VPS_SETTINGS_USE_DC,
				TT2_CENTRAL_SERVER_URL,
				TT2_DATA_SERVER_URL,
				TT2_RTLS_OPTIONS_ID,
				TT2_STORE_ID,
				TT2_VISIT_ID,
				TT2_CLIENT_ID,
				TT2_LEASE_POLICY,
				TT2_PERFORMANCE_MODE,
				TT2_HAS_BEEN_OUT_OF_BOUNDS,
				TT2_MAGNETIC_FIELD_DATA
		)
}
