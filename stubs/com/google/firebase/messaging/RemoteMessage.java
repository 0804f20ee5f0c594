// Stands in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging), which no registry reachable here serves.
// Only the surface the app uses: the message id and its data payload, built with RemoteMessage.Builder.
package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;

    private RemoteMessage(String messageId, Map<String, String> data) {
        this.messageId = messageId;
        this.data = data;
    }

    public String getMessageId() { return messageId; }

    public Map<String, String> getData() { return data; }

    public static final class Builder {
        private final Map<String, String> data = new LinkedHashMap<>();
        private String messageId;

        public Builder(String to) {
        }

        public Builder setMessageId(String messageId) { this.messageId = messageId; return this; }

        public Builder setData(Map<String, String> data) { this.data.clear(); this.data.putAll(data); return this; }

        public Builder addData(String key, String value) { data.put(key, value); return this; }

        public RemoteMessage build() { return new RemoteMessage(messageId, new LinkedHashMap<>(data)); }
    }
}
