package dk.telvetro.scanandgo.api.cc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payment providers a card can belong to; JSON uses each constant's name.
 */
public enum PaymentProviderType {
    @JsonProperty("BAMBORA")
    BAMBORA,
    @JsonProperty("NETAXEPT")
    NETAXEPT;
}
