/*
 * Package-private locale-keyed text maps read by ApiNewsData.locate, plus a loosely typed
 * ctaButton map whose enabled and link entries are checked by type before use.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

class ApiTextContent {
    @JsonProperty
    Map<String, String> message;

    @JsonProperty
    Map<String, String> title;

    @JsonProperty
    Map<String, String> header;

    @JsonProperty( required = false )
    Map<String, Object> ctaButton;

    public boolean isCtaButtonEnabled() {
        if (ctaButton == null) {
            return false;
        }

        // A missing or non-Boolean enabled value, such as the string "true", counts as disabled.
        Object o = ctaButton.get("enabled");
        return (o instanceof Boolean) ? (boolean)o : false;
    }

    public String getCtaLink() {
        if (ctaButton == null) {
            return null;
        }

        Object o = ctaButton.get("link");
        return (o instanceof String) ? (String)o : null;
    }
}
