/*
 * Builds an error entry from one JSON error object. Only its message is kept, and that message is
 * the entry's text.
 */
package shop.graphql;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

public class ErrorEntry implements Serializable {
    public final String message;

    public ErrorEntry(JsonObject jsonArray) {

        // Parse message
        JsonElement testMessage = jsonArray.get("message");
        // A message that is missing, not a primitive, or not a string becomes "Unknown error". So
        // message is never null, and toString always has text to return.
        if (testMessage != null && testMessage instanceof JsonPrimitive && testMessage.getAsJsonPrimitive().isString())
            message = testMessage.getAsString();
        else
            message = "Unknown error";

        // Parse line
        JsonElement testLine = jsonArray.get("line");
        if (testLine != null && testLine instanceof JsonPrimitive && testLine.getAsJsonPrimitive().isNumber())
            testLine.getAsInt();

        // Parse column
        JsonElement testColumn = jsonArray.get("column");
        if (testColumn != null && testColumn instanceof JsonPrimitive && testColumn.getAsJsonPrimitive().isNumber())
            testColumn.getAsInt();

    }

    @Override
    public String toString() {
        // Returns either the parsed message or the "Unknown error" fallback.
        return message;
    }
}
