package models;

import java.util.ArrayList;

/** One chat session of the user with the store: its subject and its messages, oldest first. */
public class ChatConversation {
    public String id;
    public String subject;
    /**
     * The list starts empty, not null, so messages can be appended at once.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
}
