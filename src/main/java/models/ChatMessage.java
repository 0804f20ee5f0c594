package models;

import java.util.LinkedHashMap;

/** One chat message; it may carry a photo, a product or basket items (variant id to quantity). */
public class ChatMessage {
    public String id;
    public String text;
    public String photoUrl;
    public String productId;
    /**
     * The map keeps insertion order, so items stay in the order they were added. It may be null
     * when the message carries no basket items.
     */
    public LinkedHashMap<String, Integer> basketItems;

    /** The chat (session) the message belongs to. */
    public String chatId;
    /** "user" for the app's user, "store" for the store's replies. */
    public String sender;
    /**
     * The date is kept as text.
     */
    public String date;
    /** A link the store sent; tapping the message opens it. */
    public String url;
    /** The chat's subject, on the chat list's rows. */
    public String subject;
}
