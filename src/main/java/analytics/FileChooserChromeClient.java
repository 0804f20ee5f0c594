/*
 * Answers a WebView file-input request by launching the platform chooser intent from a host
 * Fragment or Activity with request code 100. The WebView's callback is kept in fileCallback so
 * the picked files can be delivered when that result comes back.
 */
package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class FileChooserChromeClient extends WebChromeClient {
    public ValueCallback<Uri[]> fileCallback;
    public final Object host;

    public FileChooserChromeClient(Object host) {
        this.host = host;
    }

    @Override
    public boolean onShowFileChooser(WebView unused, ValueCallback<Uri[]> newFilePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Only one request may be pending, so a leftover callback is answered with null and its
        // page is not left waiting.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        fileCallback = newFilePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            int requestCode = 100;
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, requestCode);
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // No app can handle the chooser intent; returning false tells the WebView the request
            // was not taken.
            fileCallback = null;
            return false;
        }
        return true;
    }
}
