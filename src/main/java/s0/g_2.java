package s0;

/**
 * App type the shrinker placed in this package: the target of an image load, told the loaded
 * resource (a Bitmap) through a(resource, transition).
 */
public abstract class g_2 {
    /**
     * Implementations receive the resource as an Object and must cast it themselves.
     */
    public abstract void a(Object resource, r0.c_2 transition);
}
