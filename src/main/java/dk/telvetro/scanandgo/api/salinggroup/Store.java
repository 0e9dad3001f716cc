/*
 * Jackson bean for one entry of the scan-and-go backend's store list. It nests an Address,
 * Attributes and FeatureToggles. Unknown JSON properties are ignored. Fields with a default keep
 * it when the JSON omits their key, but an explicit JSON null overwrites the default.
 */
package dk.telvetro.scanandgo.api.salinggroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import dk.telvetro.scanandgo.scanner.api.dto.FeatureToggles;

import java.util.List;

/**
 * A store as the store list of the scan-and-go backend (store/supportedStores) returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Store {

    @JsonProperty
    private String id;
    /**
     * name, brand and vikingStoreId start as empty strings, so a store missing them reads as ""
     * rather than null.
     */
    @JsonProperty
    private String name = "";
    @JsonProperty
    private String brand = "";
    @JsonProperty
    private String vikingStoreId = "";
    @JsonProperty
    private Address address = new Address();
    /**
     * Coordinates are kept as a plain list exactly as sent. This class puts no rule on their count
     * or order, and the field is null when absent.
     */
    @JsonProperty
    private List<Double> coordinates;
    /**
     * attributes and settings have no default and stay null when the JSON lacks them, so readers
     * must check for null.
     */
    @JsonProperty
    private Attributes attributes;
    @JsonProperty
    private FeatureToggles settings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVikingStoreId() {
        return vikingStoreId;
    }

    public void setVikingStoreId(String vikingStoreId) {
        this.vikingStoreId = vikingStoreId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public FeatureToggles getSettings() {
        return settings;
    }

    public void setSettings(FeatureToggles settings) {
        this.settings = settings;
    }

}
