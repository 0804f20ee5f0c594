package app.callbacks2;

import android.os.Binder;
import android.os.IBinder;

public final class IpcBinder extends Binder {
    public static final int ipcSizeLimit;

    static {
        ipcSizeLimit = 0;
        // IBinder.getSuggestedMaxIpcSizeBytes exists only from API level 30.
        if (x4.d0_2.a >= 30) {
            IBinder.getSuggestedMaxIpcSizeBytes();
        }
    }
}
