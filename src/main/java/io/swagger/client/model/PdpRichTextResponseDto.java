package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Rich text of a product page. */
public class PdpRichTextResponseDto {
    @SerializedName("html")
    private String html = null;

    /**
     * Raw HTML as sent; nothing here parses or escapes it.
     */
    public String a() {
        return html;
    }
}
