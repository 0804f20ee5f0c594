package com.google.crypto.tink.internal;

/** A shrunk Tink type the app's stateless factories also implement; no member of it is called. */
public final class d_2 {
    /**
     * Never instantiated; the class only holds the nested interface.
     */
    private d_2() {
    }

    public interface a_2 {
    }
}
