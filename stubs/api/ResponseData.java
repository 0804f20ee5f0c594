// Stands in for the hosted store's Storefront SDK surface (the GraphQL response), written from the app's callers.
package api;

import java.util.Collections;
import java.util.List;

import shop.graphql.ErrorEntry;
import shop.graphql.FieldEditor;

/** A parsed GraphQL answer: data (the query or mutation root) and the errors list. */
public final class ResponseData<T extends FieldEditor> {
    /** The root object; editor is the same object under the name some callers read. */
    public final T data;
    public final T editor;
    /** The same root object under the name the cart's payment callback reads (CartPaymentCallback). */
    public final T error;
    public final List<ErrorEntry> errors;
    public final List<ErrorEntry> mergedErrors;
    /** True when the answer carries errors; success is the same flag under the name some callers read. */
    public final boolean hasErrors;
    public final boolean success;

    public ResponseData(T data, List<ErrorEntry> errors) {
        this.data = data;
        this.editor = data;
        this.error = data;
        this.errors = errors == null ? Collections.<ErrorEntry>emptyList() : Collections.unmodifiableList(errors);
        this.mergedErrors = this.errors;
        this.hasErrors = !this.errors.isEmpty();
        this.success = hasErrors;
    }
}
