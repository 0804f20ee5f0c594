/*
 * At class load, stores the suggested maximum IPC size on API 30 and above, where that call
 * exists, and 0 on older versions.
 */
package app.callbacks2;

import android.os.Binder;
import android.os.IBinder;

public final class IpcBinder extends Binder {
    public static final int ipcSizeLimit;

    static {
        if (com.google.android.exoplayer2.util.Util.SDK_INT >= 30) {
            ipcSizeLimit = IBinder.getSuggestedMaxIpcSizeBytes();
        } else {
            ipcSizeLimit = 0;
        }
    }
}
