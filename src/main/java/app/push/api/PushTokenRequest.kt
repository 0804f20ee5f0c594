/*
 * Builds the POST request that sends a device's push token together with a profile, and it counts
 * only status 202 as the expected response. The secondary constructor sets the fixed part of the
 * JSON body. buildBody adds the notification permission, background state and device metadata each
 * time the body is produced, and it writes them onto a copy. Equality and hash use only the stored
 * body text, so these send-time fields never decide whether two requests count as the same.
 */
package app.push.api

import android.content.pm.ApplicationInfo
import androidx.core.app.NotificationManagerCompat
import core.SdkInstance
import device.DeviceInfo
import model.Profile
import org.json.JSONObject

class PushTokenRequest(
    identifier: Long? = null,
    createdAt: String? = null,
) : ApiRequest(
    endpoint = "client/push-tokens",
    method = HttpMethod.POST,
    identifier = identifier,
    createdAt = createdAt
) {
    override val displayName: String = "Push Token"
    /**
     * IntRange(202, 202) holds that single value, so a 200 or 201 response falls outside the
     * expected range.
     */
    override val expectedStatusRange: IntRange
        get() = IntRange(202, 202)

    /**
     * The key is read from the SDK config once, when the request is constructed, not each time the
     * request is sent.
     */
    override var headers: Map<String, String> =
        mapOf("company_id" to SdkInstance.config().apiKey)

    /**
     * Delegates to the primary constructor with no identifier or creation time and then sets body.
     * allowEmptyMaps = false is passed to toJsonMap for the attributes only.
     */
    constructor(token: String, profile: Profile) : this() {
        body = toJsonObject(
            "data" to mapOf(
                "type" to "push-token",
                "attributes" to toJsonMap(
                    "profile" to mapOf(*ProfileRequest.profilePairs(profile)),
                    "token" to token,
                    "platform" to DeviceInfo.platformName(),
                    "vendor" to "FCM",
                    allowEmptyMaps = false
                )
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other is PushTokenRequest) {
            // Compares only the body text, so the identifier and createdAt passed to the
            // superclass play no part.
            return this.body.toString() == other.body.toString()
        }
        return super.equals(other)
    }

    override fun buildBody(): String? {
        // Parsing the body's text gives a separate object, so the fields put below never enter the
        // stored body. A null body makes this method return null.
        val sendBody = body?.let { JSONObject(it.toString()) }
        sendBody?.optJSONObject("data")?.optJSONObject("attributes")?.apply {
            // Read at send time, so a permission change made after construction shows in the next
            // body built.
            put("enablement_status", if (NotificationManagerCompat.from(SdkInstance.config().context).areNotificationsEnabled()) "AUTHORIZED" else "UNAUTHORIZED")
            put("background", if (DeviceInfo.backgroundEnabled.value) "AVAILABLE" else "DENIED")
            put(
                "device_metadata",
                JSONObject(
                    mapOf(
                        "device_id" to DeviceInfo.deviceId.value,
                        "manufacturer" to DeviceInfo.manufacturer.value,
                        "device_model" to DeviceInfo.deviceModel.value,
                        "os_name" to DeviceInfo.platformName(),
                        "os_version" to DeviceInfo.osVersion(),
                        "klaviyo_sdk" to DeviceInfo.klaviyoSdk.value,
                        "sdk_version" to DeviceInfo.sdkVersion(),
                        "app_name" to DeviceInfo.appName(),
                        "app_id" to DeviceInfo.appId(),
                        "app_version" to DeviceInfo.appVersion(),
                        "app_build" to DeviceInfo.appBuild(),
                        "environment" to if ((SdkInstance.config().context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "debug" else "release"
                    )
                )
            )
        }
        return sendBody?.toString()
    }

    override fun hashCode(): Int {
        // Hashes the same body text that equals compares, so the two stay consistent.
        return this.body.toString().hashCode()
    }
}
