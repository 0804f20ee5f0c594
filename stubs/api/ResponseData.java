// Stands in for the hosted store's Storefront SDK surface (the GraphQL response), written from the app's callers.
package api;

import java.util.Collections;
import java.util.List;

import shop.graphql.ErrorEntry;
import shop.graphql.FieldEditor;

/** A parsed GraphQL answer: data (the query or mutation root) and the errors list. */
public final class ResponseData<T extends FieldEditor> {
    /** The root object. */
    public final T data;
    public final List<ErrorEntry> errors;
    /** True when the answer carries errors. */
    public final boolean hasErrors;

    public ResponseData(T data, List<ErrorEntry> errors) {
        this.data = data;
        this.errors = errors == null ? Collections.<ErrorEntry>emptyList() : Collections.unmodifiableList(errors);
        this.hasErrors = !this.errors.isEmpty();
    }
}
