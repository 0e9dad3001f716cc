/*
 * Holds an app user id string for JSON, with a plain getter and setter and no checks.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiUserId {
    @JsonProperty
    private String appUserId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
