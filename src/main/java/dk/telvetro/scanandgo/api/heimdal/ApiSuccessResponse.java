/*
 * Wraps a JSON success flag; the Boolean stays null, not false, when the key is absent.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiSuccessResponse {
    @JsonProperty
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
