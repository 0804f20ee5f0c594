package z;

/** The cache strategy of a t.d_2 image load (the shrinker placed it here). */
public enum b_2 {
    /**
     * d_2.e converts by name, so each constant needs a DiskCacheStrategy constant of the same
     * name.
     */
    ALL, NONE, SOURCE, RESULT
}
