/*
 * Session response read by Jackson, exposing one url that stays null when absent.
 */
package dk.telvetro.scanandgo.api.bambora;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BamboraSession {
    @JsonProperty
    private String url;

    public String getUrl() {
        return url;
    }
}
