/*
 * Token exchange response with access, refresh and id tokens as public fields named after their
 * JSON keys; other keys are ignored.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class TokenExchangeResult {
    @JsonProperty
    public String access_token;

    @JsonProperty
    public String refresh_token;

    @JsonProperty
    public String id_token;
}
