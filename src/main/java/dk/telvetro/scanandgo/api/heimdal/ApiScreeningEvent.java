/*
 * Event read from the JSON keys eventName, eventData and timestamp, with the basket and store ids
 * nested in an EventPayload. The basket and store getters read through the payload and return null
 * when eventData was absent, while a missing timestamp reads as 0.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiScreeningEvent {

    @JsonProperty( "eventName" )
    private String eventType;

    @JsonProperty( "eventData" )
    private EventPayload payload;

    @JsonProperty( "timestamp" )
    private long timestamp;

    public String getEventType() {
        return eventType;
    }

    public String getBasketId() {
        return payload != null ? payload.basketId : null;
    }

    public String getStoreId() {
        return payload != null ? payload.storeId : null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPayload(EventPayload payload) {
        this.payload = payload;
    }

    /**
     * storeId has no setter, so only deserialisation or code in this file can set it.
     */
    public static class EventPayload {
        @JsonProperty
        private String basketId;

        @JsonProperty
        private String storeId;

        public String getBasketId() {
            return basketId;
        }

        public void setBasketId( String basketId ) {
            this.basketId = basketId;
        }
    }
}
