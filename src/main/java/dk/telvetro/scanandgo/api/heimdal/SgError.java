/*
 * Error body read from the JSON keys errorName and message, with getters only; unknown keys are
 * ignored, and missing ones leave null.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class SgError {

	@JsonProperty("errorName")
	private String errorName;

	@JsonProperty("message")
	private String message;

	public String getErrorName() {
		return errorName;
	}

	public String getMessage() {
		return message;
	}
}
