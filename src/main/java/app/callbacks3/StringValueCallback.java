package app.callbacks3;

import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;

/**
 * Callback to use after we get a string value from the web view
 */
public class StringValueCallback implements ValueCallback {

    /**
     * Constructor
     * @param activity the calling activity
     */
    public StringValueCallback(CommonPickUpActivity activity) {
    }

    /**
     * The value is cast to String but not used further.
     */
    @Override
    public void onReceiveValue(Object o) {
        final String value = (String) o;
    }
}
