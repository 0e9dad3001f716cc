/*
 * Store settings flags plus a QR code duration read from JSON; every field is primitive, so a
 * missing key reads as false or 0.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiStoreSettings {

	@JsonProperty
	private boolean inTesting;

	@JsonProperty
	private boolean isDeleted;

	@JsonProperty
	private boolean isFromEPOS;

	@JsonProperty
	private boolean enableImagR;

	@JsonProperty
	private boolean isPopupStore;

	@JsonProperty
	private int qrCodeDuration;

	@JsonProperty
	private boolean showAlarmDeactivationHints;

	public boolean isInTesting() {
		return inTesting;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isFromEPOS() {
		return isFromEPOS;
	}

	public boolean isEnableImagR() {
		return enableImagR;
	}

	public boolean isPopupStore() {
		return isPopupStore;
	}

	/**
	 * Returns the int duration despite the is prefix; a missing key gives 0.
	 */
	public int isQrCodeDuration() {
		return qrCodeDuration;
	}

	public boolean isShowAlarmDeactivationHints() {
		return showAlarmDeactivationHints;
	}
}
