package app.tasks2

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import crash.CrashReporter
import sdk.SdkExecutors
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SessionTracker {

    val dispatcher: EventDispatcher = EventDispatcher()

    val isFirstLaunch: AtomicBoolean = AtomicBoolean(true)

    val isActive: AtomicBoolean = AtomicBoolean(false)

    var session: SessionData? = null

    var anonymousId: String? = null

    var sensorManager: SensorManager? = null

    /**
     * Volatile, so a flag written on one thread is seen by callers on other threads.
     */
    @Volatile
    var sending = false

    /**
     * Lazily creates a random UUID once and returns it on later calls. Returns null while
     * SessionTracker is marked crashing or if creation throws.
     */
    @JvmStatic
    fun getAnonymousId(): String? {
        if (CrashReporter.isObjectCrashing(SessionTracker::class.java)) {
            return null
        }

        try {
            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            return anonymousId
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(throwable, SessionTracker::class.java)
        }

        return null
    }

    /**
     * Starts the upload task on the background executor once; later calls are ignored.
     */
    fun scheduleUpload(appIdentifier: String) {
        if (CrashReporter.isObjectCrashing(this)) {
            return
        }

        try {
            if (sending) {
                return
            }
            // The flag is set before the executor call, so even if execute throws, later calls
            // still return early.
            sending = true
            val sdkExecutors = SdkExecutors
            val taskRunnable = UploadTask(appIdentifier, 0)
            SdkExecutors.backgroundExecutor().execute(taskRunnable)
        } catch (throwable: Throwable) {
            CrashReporter.handleThrowable(throwable, this)
        }
    }
}
