package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A support chat conversation. */
public class Chat {
    /**
     * Gson reads and writes these public fields directly; a response without "messages" leaves
     * that list at its empty initial value rather than null.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("subject")
    public String subject;

    /** The user the chat belongs to. */
    @SerializedName("email")
    public String email;

    @SerializedName("name")
    public String name;

    /** The product the chat was started from, if any. */
    @SerializedName("productId")
    public String productId;

    /** Where the chat was started: "main", "productDetail" or "account_delation". */
    @SerializedName("type")
    public String type;

    /** Oldest first; a new chat carries its first message. */
    @SerializedName("messages")
    public java.util.List<Message> messages = new java.util.ArrayList<>();
}
