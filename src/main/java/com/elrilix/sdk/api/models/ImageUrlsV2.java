package com.elrilix.sdk.api.models;

import androidx.annotation.Nullable;

/**
 * The image addresses of a page or front page, from the smallest (thumb) to the largest (zoom).
 */
public final class ImageUrlsV2 {
    private final String view;
    private final String zoom;
    @Nullable private final String thumb;

    public ImageUrlsV2(String view, String zoom, @Nullable String thumb) {
        this.view = view;
        this.zoom = zoom;
        this.thumb = thumb;
    }

    public String getView() {
        return view;
    }

    public String getZoom() {
        return zoom;
    }

    @Nullable
    public String getThumb() {
        return thumb;
    }
}
