/*
 * Keeps an optional Wi-Fi lock in step with two flags. Callers assign wifiLock, enabled and
 * playing directly, then call updateWifiLock, which acquires the lock only when both flags are
 * true and releases it otherwise; with no lock assigned it does nothing.
 */
package app.callbacks2;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

public final class WifiLockManager {
  @Nullable
  public final WifiManager wifiManager;
  @Nullable
  public WifiManager.WifiLock wifiLock;
  public boolean enabled;
  public boolean playing;

  public WifiLockManager(Context context) {
    // "wifi" is Context.WIFI_SERVICE, looked up through the application context.
    this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
  }

  public final void updateWifiLock() {
    WifiManager.WifiLock wifiLock = this.wifiLock;
    if (wifiLock != null) {
      if (this.enabled && playing) {
        wifiLock.acquire();
      } else {
        wifiLock.release();
      }
    }
  }
}
