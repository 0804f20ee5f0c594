/*
 * Tests the rules FieldEditor and ErrorEntry apply when reading a response. These cover the error
 * message fallback, typed getters that reject a JSON primitive of the wrong kind rather than
 * converting it, and alias suffix stripping together with overrides taking precedence over stored
 * values.
 */
package shop.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.SchemaViolationError;
import org.junit.Test;

/** The rules every Storefront response is read by: error messages, typed field values, aliases. */
public class ResponseParsingTest {
    /**
     * The smallest concrete FieldEditor, which never unwraps a key to an object.
     */
    static class Response extends FieldEditor<Response> {
        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }
    }

    @Test
    public void errorMessageFallsBackWhenMissingOrNotAString() {
        assertEquals("Bad id", new ErrorEntry(JsonParser.parseString("{\"message\":\"Bad id\",\"line\":2}").getAsJsonObject()).message);
        // A number is not taken as a message, so it gets the same fallback as a missing key.
        assertEquals("Unknown error", new ErrorEntry(JsonParser.parseString("{\"message\":5}").getAsJsonObject()).message);
        assertEquals("Unknown error", new ErrorEntry(JsonParser.parseString("{}").getAsJsonObject()).message);
    }

    @Test
    public void typedGettersRejectOtherKinds() throws SchemaViolationError {
        Response response = new Response();
        assertEquals("Shirt", response.getString(new JsonPrimitive("Shirt"), "title"));
        assertEquals(Integer.valueOf(3), response.getInt(new JsonPrimitive(3), "quantity"));
        assertEquals(2.5, response.getDouble(new JsonPrimitive(2.5), "amount"), 0);
        assertThrows(SchemaViolationError.class, () -> response.getString(new JsonPrimitive(5), "title"));
        // A numeric string is rejected, not parsed.
        assertThrows(SchemaViolationError.class, () -> response.getInt(new JsonPrimitive("3"), "quantity"));
        assertThrows(SchemaViolationError.class, () -> response.getArray(new JsonPrimitive(true), "edges"));
    }

    @Test
    public void aliasSuffixIsCutAtTheLastDoubleUnderscore() {
        Response response = new Response();
        assertEquals("title", response.stripAliasSuffix("title__1"));
        // When the only "__" starts the name, the name is kept whole.
        assertEquals("__x", response.stripAliasSuffix("__x"));
        response.values.put("title", "Stored");
        response.overrides.put("title", "Shown");
        // An override takes precedence over the stored value under the same key.
        assertEquals("Shown", response.getValue("title"));
    }
}
