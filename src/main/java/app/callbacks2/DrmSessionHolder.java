/*
 * Holds a nullable DRM session and format side by side; clear resets both together so neither is
 * left behind alone.
 */
package app.callbacks2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionHolder {
  @Nullable
  public DrmSession drmSession;
  @Nullable
  public com.google.android.exoplayer2.Format formatHolder;

  public void clear() {
    drmSession = null;
    formatHolder = null;
  }
}
