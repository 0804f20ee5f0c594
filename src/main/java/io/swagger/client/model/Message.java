package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A support chat message. */
public class Message {
    /**
     * Gson fills these public fields; any key absent from the JSON leaves its field null.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("text")
    public String text;

    /** "user" for the app's user, "store" for the store's replies. */
    @SerializedName("sender")
    public String sender;

    /** ISO date-time the backend stored the message at. */
    @SerializedName("date")
    public String date;

    @SerializedName("photoUrl")
    public String photoUrl;

    @SerializedName("productId")
    public String productId;

    @SerializedName("url")
    public String url;

    /** Variant id to quantity: items the store offers to put in the basket. */
    @SerializedName("basketItems")
    public java.util.LinkedHashMap<String, Integer> basketItems;

    /**
     * Shows only text and sender; ids, dates, links and basket items stay out of logs.
     */
    @Override
    public String toString() {
        return "Message{text=" + text + ", sender=" + sender + "}";
    }
}
