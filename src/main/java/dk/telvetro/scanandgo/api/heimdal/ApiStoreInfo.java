/*
 * Jackson-mapped address block of a store. Values are set only by JSON mapping into the private
 * fields, because the class has getters but no setters. Keys missing from the payload leave fields
 * null, and unknown properties are ignored.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Address part of a store from the scan-and-go backend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiStoreInfo {
	@JsonProperty
	private String address;
	@JsonProperty
	private String zip;
	@JsonProperty
	private String city;
	@JsonProperty
	private String country;
	@JsonProperty
	private String description;

	public String getAddress() {
		return address;
	}

	public String getZip() {
		return zip;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getDescription() {
		return description;
	}
}
