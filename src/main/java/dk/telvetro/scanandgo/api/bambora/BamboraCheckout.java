/*
 * Request body for creating a checkout session: its four nested parts are created eagerly and
 * serialized by Jackson as order, url, paymentWindow and token. The fields are final and the
 * getters hand out the live instances, so callers fill those in place before sending.
 */
package dk.telvetro.scanandgo.api.bambora;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BamboraCheckout {
    @JsonProperty
    private final BamboraOrder order = new BamboraOrder();
    @JsonProperty
    private final BamboraUrl url = new BamboraUrl();
    @JsonProperty
    private final BamboraWindow paymentWindow = new BamboraWindow();
    @JsonProperty
    private final BamboraToken token = new BamboraToken();

    public BamboraOrder getOrder() {
        return order;
    }

    public BamboraUrl getUrl() {
        return url;
    }

    public BamboraWindow getPaymentWindow() {
        return paymentWindow;
    }

    public BamboraToken getToken() {
        return token;
    }
}
