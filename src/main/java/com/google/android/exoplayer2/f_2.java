package com.google.android.exoplayer2;

/** A player value that can be rebuilt from a Bundle (shrunk name); a_2 rebuilds one. */
public interface f_2 {
    /**
     * T binds each builder to the one f_2 type it yields.
     */
    interface a_2<T extends f_2> {
        T d(android.os.Bundle bundle);
    }
}
