/*
 * News entry from JSON whose text is held as locale-keyed maps in ApiTextContent, turned by locate
 * into an ApiNewsItem for one locale. locate returns null unless title, header and message all
 * have a non-empty value for that locale. The call-to-action title and link are filled only when
 * the button map says it is enabled. The id, dates and fullscreen flag are passed on through the
 * getters that ApiNewsItem reads.
 */
package dk.telvetro.scanandgo.api.heimdal;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import javax.annotation.Nullable;

public class ApiNewsData {
    @JsonProperty
    private String id;

    @JsonProperty
    private Date createdAt;

    @JsonProperty
    private Date updatedAt;

    @JsonProperty
    private Date publishFrom;

    @JsonProperty
    private Date publishTo;

    @JsonProperty
    private Boolean isFullscreen;

    @JsonProperty("textContent")
    private ApiTextContent content;

    /**
     * Example: if the title map holds only a "da" entry and currentLocale is "en", the title
     * lookup gives null, so no item is built.
     */
    @Nullable
    public ApiNewsItem locate(String currentLocale) {
        if (content == null
        || content.title == null
        || content.header == null
        || content.message == null) {
            return null;
        }

        String title = content.title.get(currentLocale);
        String header = content.header.get(currentLocale);
        String message = content.message.get(currentLocale);

        if (TextUtils.isEmpty(title)
        || TextUtils.isEmpty(header)
        || TextUtils.isEmpty(message)) {
            return null;
        }

        String ctaButtonTitle = null;
        String ctaButtonLink = null;

        if (content.isCtaButtonEnabled()) {
            Object o = content.ctaButton.get(currentLocale);

            // A non-string value for the locale leaves the button title null while the link is
            // still copied.
            if (o instanceof String) {
                ctaButtonTitle = (String)o;
            }

            ctaButtonLink = content.getCtaLink();
        }

        return new ApiNewsItem(title, header, message, ctaButtonTitle, ctaButtonLink, this);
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

    public boolean getIsFullscreen() {
        // A missing isFullscreen key leaves the Boolean null, which reads as false here.
        return this.isFullscreen != null && this.isFullscreen;
    }
}
