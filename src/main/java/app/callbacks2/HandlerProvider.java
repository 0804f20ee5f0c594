/*
 * Static helpers that dismiss a dialog and then create a Handler, append a label and a variant's
 * value to a builder, or log a warning built from a prefix and an integer code.
 */
package app.callbacks2;

import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import model.ProductVariantInfo;

public final class HandlerProvider {
  public static Handler dismissAndCreateHandler(AlertDialog dialog) {
    dialog.dismiss();
    // new Handler() binds to the calling thread's Looper, so this must run on a thread that has
    // one.
    return new Handler();
  }

  public static void appendField(StringBuilder builder, String fieldName, ProductVariantInfo source) {
    builder.append(fieldName);
    builder.append(source.getValue());
  }

  public static void logWarning(int sizeHint, String prefix, int code, String tag) {
    Log.w(tag, new StringBuilder(sizeHint).append(prefix).append(code).toString());
  }
}
