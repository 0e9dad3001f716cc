/*
 * Jackson bean for the postal address of a Store from the scan-and-go backend. Unknown JSON
 * properties are ignored, and any key missing from the payload leaves its field null. Store starts
 * with an empty instance, so when the JSON has no address key, getAddress() returns this object
 * with null fields instead of null.
 */
package dk.telvetro.scanandgo.api.salinggroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Postal address of a store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address {

    @JsonProperty
    private String street;
    @JsonProperty
    private String zip;
    @JsonProperty
    private String city;
    @JsonProperty
    private String country;
    @JsonProperty
    private String extra;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
