/*
 * News entry resolved to one locale, built by ApiNewsData.locate through the package-private
 * constructor, which copies id, dates and fullscreen flag from the source entry. The no-argument
 * constructor lets Jackson rebuild items. Equality and hashing use only the id, so items for the
 * same entry compare equal whatever their texts.
 */
package dk.telvetro.scanandgo.api.heimdal;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Objects;

public class ApiNewsItem {
    @JsonProperty
    private String title;

    @JsonProperty
    private String header;

    @JsonProperty
    private String message;

    @JsonProperty
    private String id;

    private Date createdAt;
    private Date updatedAt;
    private Date publishFrom;
    private Date publishTo;
    private Boolean isFullscreen;
    private String ctaButtonTitle;
    private String ctaLink;

    public ApiNewsItem() {
        // Required by Jackson deserialiser
    }

    /**
     * Takes the texts that locate already picked for the locale and pulls the rest from
     * apiNewsData, whose getIsFullscreen has already turned a missing flag into false.
     */
    ApiNewsItem(
        String title,
        String header,
        String message,
        String ctaButtonTitle,
        String ctaLink,
        ApiNewsData apiNewsData
    ) {
        this(
            title,
            header,
            message,
            apiNewsData.getId(),
            apiNewsData.getCreatedAt(),
            apiNewsData.getUpdatedAt(),
            apiNewsData.getPublishFrom(),
            apiNewsData.getPublishTo(),
            ctaButtonTitle,
            ctaLink,
            apiNewsData.getIsFullscreen()
        );
    }

    private ApiNewsItem(
        String title,
        String header,
        String message,
        String id,
        Date createdAt,
        Date updatedAt,
        Date publishFrom,
        Date publishTo,
        String ctaButtonTitle,
        String ctaLink,
        Boolean isFullscreen
    ) {
        this.message = message;
        this.title = title;
        this.header = header;
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.publishFrom = publishFrom;
        this.publishTo = publishTo;
        this.ctaButtonTitle = ctaButtonTitle;
        this.ctaLink = ctaLink;
        this.isFullscreen = isFullscreen;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public String getCtaButtonTitle() {
        return ctaButtonTitle;
    }

    public String getCtaLink() {
        return ctaLink;
    }

    public String getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getPublishFrom() {
        return publishFrom;
    }

    public Date getPublishTo() {
        return publishTo;
    }

    /**
     * Items built by locate always hold true or false here, since the flag is boxed from
     * ApiNewsData's primitive getter.
     */
    public Boolean getIsFullscreen() {
        return isFullscreen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApiNewsItem that = (ApiNewsItem) o;
        // Example: the same entry located for "da" and for "en" gives two equal items; two items
        // with null ids are also equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
