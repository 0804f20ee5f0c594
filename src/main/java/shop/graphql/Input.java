/*
 * Wraps an optional input value with a present flag, so an argument left out can be told apart
 * from one explicitly set to null. defined always mirrors present.
 */
package shop.graphql;

import com.shopify.graphql.support.Nullable;

import java.io.Serializable;

public final class Input<T> implements Serializable {
    public final T value;
    public final boolean present;
    /** present under the name the checkout input writers read. */
    public final boolean defined;

    public Input(T value, boolean present) {
        this.value = value;
        this.present = present;
        this.defined = present;
    }

    public static <T> Input<T> ofNullable(@Nullable T value) {
        return value != null ? Input.of(value) : Input.absent();
    }

    public static <T> Input<T> absent() {
        return new Input<>(null, false);
    }

    /**
     * Unlike ofNullable, which maps null to absent, of keeps a null value and marks it present.
     */
    public static <T> Input<T> of(@Nullable T value) {
        return new Input<>(value, true);
    }
}
