package shop.graphql;

import com.google.gson.j_2;
import com.google.gson.l_2;
import com.google.gson.m_2;

import java.io.Serializable;

/**
 * Only the message is kept. A missing or non-string message becomes "Unknown error".
 */
public class ErrorEntry implements Serializable {
    public final String message;

    public ErrorEntry(l_2 jsonArray) {

        // Parse message
        j_2 testMessage = jsonArray.m("message");
        // The message is read only when it is a primitive that holds a String.
        if (testMessage != null && testMessage instanceof m_2 && testMessage.g().a instanceof String)
            message = testMessage.h();
        else
            message = "Unknown error";

        // Parse line
        j_2 testLine = jsonArray.m("line");
        if (testLine != null && testLine instanceof m_2 && testLine.g().a instanceof Number)
            testLine.a();

        // Parse column
        j_2 testColumn = jsonArray.m("column");
        if (testColumn != null && testColumn instanceof m_2 && testColumn.g().a instanceof Number)
            testColumn.a();

    }

    @Override
    public String toString() {
        return message;
    }
}
