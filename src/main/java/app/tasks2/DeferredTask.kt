/*
 * Runs one of several deferred UI and service actions, picked by taskId, against a target whose
 * type depends on that id. Ids 0 to 6 each cast target to their own type. Any other id, negatives
 * included, falls into the phone-permission branch. A null or wrong-typed target makes the chosen
 * branch throw.
 */
package app.tasks2

import android.Manifest
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import analytics.AlertHelper
import app.callbacks.CommonFooterWebViewClient
import app.chat.handlers.AuthenticateApiCallback
import com.google.firebase.messaging.c_2
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.ScanActivity
import com.belrito.base.fragment.CommonShippingFragment
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.Objects

class DeferredTask(
    val target: Any?,
    val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            // Only this branch goes through the crash shield. If PostDelayedAction is flagged as
            // crashing it is skipped, and anything execute throws is reported and swallowed
            // instead of reaching the thread running this task.
            0 -> {
                val postDelayedAction = target as PostDelayedAction

                if (CrashShieldHandler.isObjectCrashing(PostDelayedAction::class.java)) {
                    // Crashing, no-op.
                } else {
                    try {
                        postDelayedAction.execute()
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, PostDelayedAction::class.java)
                    }
                }
            }

            1 -> {
                val commandHandler = target as c_2.a_2?

                Objects.requireNonNull(commandHandler)
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + commandHandler!!.a.getAction() + " finishing."
                )
                commandHandler.a()
            }

            2 -> {
                val commonLoginActivity = target as CommonLoginActivity?
                commonLoginActivity!!.login()
            }

            3 -> {
                val scanActivity = target as ScanActivity?
                scanActivity!!.resumeScanning()
            }

            4 -> {
                val authenticateApiCallback = target as AuthenticateApiCallback?
                val messageScreenActivity = authenticateApiCallback!!.activity
                // Conversation, text and sender are all read when the task runs, not when it was
                // created, so the message holds whatever the input contains at that moment.
                messageScreenActivity.sendMessage(
                    authenticateApiCallback.activity.conversation,
                    authenticateApiCallback.activity.messageInput.text.toString(),
                    authenticateApiCallback.activity.sender
                )
            }

            5 -> {
                (target as CommonFooterWebViewClient?)!!.fragment.footer.setVisibility(View.GONE)
            }

            6 -> {
                val commonShippingFragment = target as CommonShippingFragment?
                commonShippingFragment!!.continueButton.setEnabled(true)
                (commonShippingFragment.activity as CommonCheckoutActivity).progressLayout.visibility =
                    View.GONE
            }

            else -> {
                val activity = (target as AlertHelper?)!!.context as Activity
                // The request is made only when no rationale is due. When Android says a rationale
                // should be shown, this branch does nothing. 203 is the request code that the
                // permission result comes back with.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        (activity)!!,
                        arrayOf(Manifest.permission.CALL_PHONE),
                        203
                    )
                }
            }
        }
    }
}
