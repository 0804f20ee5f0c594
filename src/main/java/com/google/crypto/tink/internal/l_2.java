package com.google.crypto.tink.internal;

/** A shrunk factory type the app's stateless factories also implement; no member of it is called. */
public final class l_2 {
    /**
     * Never instantiated; the class only holds the nested interface.
     */
    private l_2() {
    }

    public interface a_2 {
    }
}
