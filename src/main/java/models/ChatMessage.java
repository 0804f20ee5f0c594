package models;

import java.util.LinkedHashMap;

/** One chat message; it may carry a photo, a product or basket items (variant id to quantity). */
public class ChatMessage {
    public String id;
    public String text;
    public String photoUrl;
    public String productId;
    public LinkedHashMap<String, Integer> basketItems;

    // Members are added below this line as the screens and tasks that use them come in.
}
