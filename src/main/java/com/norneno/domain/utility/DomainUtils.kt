package com.norneno.domain.utility

import android.os.Build
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.UserPref
import com.norneno.domain.App
import java.security.MessageDigest
import java.util.UUID

/**
 * The values of the API request headers.
 */
object DomainUtils {
    fun getUUIDApplication(): String = UUID.randomUUID().toString()

    /**
     * What the Signature header signs: chain, application UUID and platform.
     */
    fun getSignData(testMode: Boolean, uuid: String): String = "${getChainId(testMode)}:$uuid:${getPlatform()}"

    /**
     * SHA-256 of data, as lowercase hex.
     */
    fun getSign(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }

    fun getUserAgent(): String = "${getProject()} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

    /**
     * The app's own token: the signature of its project name.
     */
    fun getTokenAuthorization(): String = getSign(getProject())

    fun getManufacturer(): String = Build.MANUFACTURER

    /**
     * No push service is bundled, so the device has no push token.
     */
    fun getTokenDevice(): String? = null

    fun getPlatform(): String = "android"

    /**
     * The chain is the zone the service was built from: the settings zone for the settings service.
     */
    fun getChainId(testMode: Boolean): String = if (testMode) LocationPref.getSettingsZone() else LocationPref.getZone()

    /**
     * The district when delivering, the pickup address otherwise; null before one is chosen.
     */
    fun getBranchId(): String? = LocationPref.baseBranch()?.id?.toString()

    fun getCityId(): String? = LocationPref.city?.id?.toString()

    fun getProject(): String = App.instance.packageName

    /**
     * No access tokens are issued to this app.
     */
    fun getTokenAccess(): String? = null

    /**
     * The signed-in client's numeric id, as the server last sent it.
     */
    fun getAccountId(): String? = UserPref.client?.get("id")?.takeIf { it.isJsonPrimitive }?.asString
        ?.takeIf { it.toIntOrNull() != null }
}
