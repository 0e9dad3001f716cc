/*
 * Carries an enroll-success message and its first, second and third description lines; public
 * field names match the JSON keys exactly, and unknown keys are skipped.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiInfoScreenData {

    @JsonProperty
    public String EnrollSuccess_Message;

    @JsonProperty
    public String EnrollSuccess_Message_Descr_First;

    @JsonProperty
    public String EnrollSuccess_Message_Descr_Second;

    @JsonProperty
    public String EnrollSuccess_Message_Descr_Third;
}
