/*
 * Holds six nullable yes/no flags and one text field, read from and written to JSON by Jackson
 * through the annotated fields, with plain getters and setters for the rest of the code.
 */
package dk.telvetro.scanandgo.api.salinggroup;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Attributes {

    /**
     * Each flag is a boxed Boolean, so a key missing from the JSON leaves it null; callers must
     * tell null apart from false before unboxing.
     */
    @JsonProperty
    private Boolean garden;
    @JsonProperty
    private Boolean holidayOpen;
    @JsonProperty
    private Boolean nonFood;
    @JsonProperty
    private Boolean open247;
    @JsonProperty
    private Boolean petFood;
    @JsonProperty
    private Boolean scanAndGo;
    /**
     * The one field kept as a String rather than a flag; Jackson maps it under its field name as
     * written.
     */
    @JsonProperty
    private String smileyscheme;

    public Boolean getGarden() {
        return garden;
    }

    public void setGarden(Boolean garden) {
        this.garden = garden;
    }

    public Boolean getHolidayOpen() {
        return holidayOpen;
    }

    public void setHolidayOpen(Boolean holidayOpen) {
        this.holidayOpen = holidayOpen;
    }

    public Boolean getNonFood() {
        return nonFood;
    }

    public void setNonFood(Boolean nonFood) {
        this.nonFood = nonFood;
    }

    public Boolean getOpen247() {
        return open247;
    }

    public void setOpen247(Boolean open247) {
        this.open247 = open247;
    }

    public Boolean getPetFood() {
        return petFood;
    }

    public void setPetFood(Boolean petFood) {
        this.petFood = petFood;
    }

    public Boolean getScanAndGo() {
        return scanAndGo;
    }

    public void setScanAndGo(Boolean scanAndGo) {
        this.scanAndGo = scanAndGo;
    }

    public String getSmileyscheme() {
        return smileyscheme;
    }

    public void setSmileyscheme(String smileyscheme) {
        this.smileyscheme = smileyscheme;
    }

}
