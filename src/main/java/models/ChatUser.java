package models;

/** Who chats with the store: the signed-in customer or a guest who gave an email. */
public class ChatUser {
    /**
     * Nothing here sets the fields, so either may be null.
     */
    public String email;
    public String name;
}
