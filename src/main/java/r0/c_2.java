package r0;

/** App type the shrinker placed in this package: how a loaded image is shown (the transition handed to an image target). */
public interface c_2 {
}
