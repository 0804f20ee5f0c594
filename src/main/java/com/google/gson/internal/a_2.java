package com.google.gson.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** App helper the shrinker placed in this package. */
public final class a_2 {
    private a_2() {
    }

    /** A copy of the items (null: none), to store apart from the list the caller keeps. */
    public static <T> List<T> e(Collection<? extends T> items) {
        // Always a new mutable list, so adding or removing in either list leaves the other
        // unchanged. The elements themselves are shared.
        return items != null ? new ArrayList<T>(items) : new ArrayList<T>();
    }
}
