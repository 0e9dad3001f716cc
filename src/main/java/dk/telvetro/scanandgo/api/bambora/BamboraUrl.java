/*
 * Accept and cancel addresses set by the caller; immediateredirecttoaccept has no setter, so it
 * goes out as its default of 1.
 */
package dk.telvetro.scanandgo.api.bambora;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BamboraUrl {
    @JsonProperty
    private String accept;
    @JsonProperty
    private String cancel;
    @JsonProperty
    private int immediateredirecttoaccept = 1;

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
