/*
 * Keeps an optional wake lock in step with two flags. Callers assign wakeLock, enabled and playing
 * directly, then call updateWakeLock, which acquires the lock only when both flags are true and
 * releases it otherwise; with no lock assigned it does nothing.
 */
package app.callbacks2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.Nullable;

public final class WakeLockManager {
  @Nullable
  public final PowerManager powerManager;
  @Nullable
  public PowerManager.WakeLock wakeLock;
  public boolean enabled;
  public boolean playing;

  public WakeLockManager(Context context) {
    // "power" is Context.POWER_SERVICE, and the application context keeps the manager independent
    // of any one activity.
    this.powerManager = (PowerManager) context.getApplicationContext().getSystemService("power");
  }

  @SuppressLint({"WakelockTimeout"})
  public final void updateWakeLock() {
    PowerManager.WakeLock wakeLock = this.wakeLock;
    if (wakeLock != null) {
      if (this.enabled && playing) {
        wakeLock.acquire();
      } else {
        wakeLock.release();
      }
    }
  }
}
