/*
 * Bridges three callback interfaces to UI work using two untyped references whose meaning depends
 * on which callback fires. onOutcome reads them as a shipping fragment and a customer and posts
 * AccountSignOutTask to the UI thread. onResult reads them as a basket activity and an extras
 * array and posts ReCreateCheckoutTask. onShake reads them as an app config and an app identifier
 * and may schedule a SessionTracker upload. Each instance must be built with the pair its callback
 * expects, or the casts throw ClassCastException.
 */
package app.tasks2

import analytics.BooleanCallback
import app.callbacks.AccountSignOutTask
import app.callbacks3.ReCreateCheckoutTask
import app.shopify.ValueCallback2
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.fragment.CommonShippingFragment
import models.Customer
import models.AppConfig
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.Objects

class ActivityHolder(
    val target: Any?,
    val payload: Any?
) : EventDispatcher.Listener,
    BooleanCallback, ValueCallback2 {
    override fun onOutcome(
        booleanValue: Boolean,
        objectArray: Array<Any>
    ) {
        val fragment = target as CommonShippingFragment
        val customer = payload as Customer
        // If the fragment is no longer attached, activity is null and the !! throws before any
        // task is posted.
        fragment.activity!!.runOnUiThread(
            AccountSignOutTask(
                fragment,
                booleanValue,
                customer,
                objectArray
            )
        )
    }

    // The shake listener's entry point is the install tracking below.
    override fun onShake() {
        trackInstall()
    }

    public fun trackInstall() {
        val appConfig = target as AppConfig?
        val appIdentifier = payload as String

        if (CrashShieldHandler.isObjectCrashing(SessionTracker::class.java)) {
            // No-op
        } else {
            try {
                // A null config counts as disabled, so no upload is scheduled.
                var isSDKEnabled = appConfig != null && appConfig.enabled

                val sdkExecutors = FacebookSdk
                val featureToggles = FacebookSdk
                var isGateKeeperEnabled = false
                if (!CrashShieldHandler.isObjectCrashing(FacebookSdk::class.java)) {
                    try {
                        // If this read throws, the shield reports it and the flag stays false, so
                        // no upload follows.
                        isGateKeeperEnabled = featureToggles.getCodelessSetupEnabled()
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(throwable, FacebookSdk::class.java)
                    }
                }

                if (isSDKEnabled && isGateKeeperEnabled) {
                    SessionTracker.scheduleUpload(appIdentifier)
                } else {
                    // No-op
                }
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, SessionTracker::class.java)
            }
        }
    }

    override fun onResult(booleanValue: Boolean) {
        val activity = target as CommonBasketActivity?
        val extras = payload as Array<Any>
        // A null activity fails here with NullPointerException, before the task is built.
        Objects.requireNonNull(activity)
        activity!!.runOnUiThread(
            ReCreateCheckoutTask(
                activity,
                booleanValue,
                extras
            )
        )
    }
}
