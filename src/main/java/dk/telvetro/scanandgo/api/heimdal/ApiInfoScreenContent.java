/*
 * Holds info screen data under the JSON keys da and en, one ApiInfoScreenData each; unknown keys
 * are ignored.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiInfoScreenContent {

    @JsonProperty
    public ApiInfoScreenData da;

    @JsonProperty
    public ApiInfoScreenData en;

}
