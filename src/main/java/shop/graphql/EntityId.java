/*
 * Serializable wrapper around a string id. Its equality, hash code and string form all come from
 * that string, so instances with equal values act as the same map key.
 */
package shop.graphql;

import java.io.Serializable;

public class EntityId implements Serializable {
    public final String value;

    public EntityId(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals is the identity check, used as a shortcut before comparing values.
        if (super.equals(o))
            return true;
        if (!(o instanceof EntityId))
            return false;

        return value.equals(((EntityId) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
