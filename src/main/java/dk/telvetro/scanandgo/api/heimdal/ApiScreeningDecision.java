/*
 * Carries whether a basket is selected, mapped to the JSON key basketIsSelected; the no-argument
 * constructor lets Jackson create it.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiScreeningDecision {

    @JsonProperty( "basketIsSelected" )
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public ApiScreeningDecision( boolean selected ) {
        this.selected = selected;
    }

    public ApiScreeningDecision() {}
}
