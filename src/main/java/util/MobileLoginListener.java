package util;

/** Receives the answer of the preview app's login (/login/mobile). */
public interface MobileLoginListener {
}
