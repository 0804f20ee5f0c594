/*
 * Process-wide singleton holding upload state: an event dispatcher, two launch flags, a lazily
 * created anonymous id, and the sending flag that lets scheduleUpload submit UploadTask to the
 * FacebookSdk executor only once. Both methods check CrashShieldHandler first and return null or
 * do nothing when it is flagged. Both report and swallow any exception.
 */
package app.tasks2

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SessionTracker {

    val dispatcher: EventDispatcher = EventDispatcher()

    val isFirstLaunch: AtomicBoolean = AtomicBoolean(true)

    val isActive: AtomicBoolean = AtomicBoolean(false)

    var session: ViewIndexer? = null

    // A plain field: getAnonymousId() below is its (lazy) getter.
    @JvmField
    var anonymousId: String? = null

    var sensorManager: SensorManager? = null

    @Volatile
    var sending = false

    @JvmStatic
    fun getAnonymousId(): String? {
        // Returns null when flagged or on failure. Otherwise the first call creates a random UUID
        // string in the 36-character 8-4-4-4-12 form, and later calls return that same value.
        if (CrashShieldHandler.isObjectCrashing(SessionTracker::class.java)) {
            return null
        }

        try {
            if (anonymousId == null) {
                anonymousId = UUID.randomUUID().toString()
            }
            return anonymousId
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, SessionTracker::class.java)
        }

        return null
    }

    /**
     * Starts the upload task on the background executor once; later calls are ignored.
     */
    fun scheduleUpload(appIdentifier: String) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }

        try {
            if (sending) {
                return
            }
            sending = true
            val sdkExecutors = FacebookSdk
            val taskRunnable = UploadTask(appIdentifier, 0)
            FacebookSdk.getExecutor().execute(taskRunnable)
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, this)
        }
    }
}
