/*
 * Payment window settings for Jackson, holding only a language that stays null until set.
 */
package dk.telvetro.scanandgo.api.bambora;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BamboraWindow {
    @JsonProperty
    private String language;

    public void setLanguage(String language) {
        this.language = language;
    }
}
