package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body of the user update (PUT user): the user's contact email.
 */
public class ApiUserInfo {
    @JsonProperty
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
