package com.belrito.base.model;

import java.io.Serializable;

/** One item of a product's media: its type ("Image", "Video", "ExternalVideo", "Model3d") and URL. */
public class Media implements Serializable {
    public String type;
    public String url;

    /**
     * mediaType and previewUrl stay null for media built here.
     */
    public Media(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() { return type; }
    public String getUrl() { return url; }

    /** The storefront media type ("IMAGE", "VIDEO", "EXTERNAL_VIDEO", "MODEL_3D"); null for media built from images. */
    public String mediaType;

    public String getMediaType() { return mediaType; }

    /** The URL of the media's preview image (a video's poster); null when there is none. */
    public String previewUrl;

    public String getPreviewUrl() { return previewUrl; }

    /** The media's id as the choose-variant photo compares them: its URL. */
    public String getId() { return url; }
}
