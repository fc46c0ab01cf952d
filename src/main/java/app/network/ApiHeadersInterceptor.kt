/*
 * Adds the shop API headers to outgoing requests, but only for hosts on the production or test API
 * domains; other requests pass through unchanged. The application UUID is fixed when the
 * interceptor is created. On each matching request the signature is recomputed from the mode flag
 * and UUID, and the device, user, session, location and token values are read fresh from
 * preferences and DomainUtils.
 */
package app.network

import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.UserPref
import com.norneno.domain.utility.DomainUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Locale

class ApiHeadersInterceptor(private val testMode: Boolean) : Interceptor {
    private val uuid: String
    private var signature: String = ""
    private val language by lazy { Locale.getDefault().language }

    init {
        // Reuses the saved UUID; if none is saved, a new one is generated and persisted so later
        // interceptors send the same value.
        uuid = SettingsPref.applicationUUID.takeIf { !it.isNullOrEmpty() } ?: DomainUtils.getUUIDApplication().also { SettingsPref.saveApplicationUUID(it) }
    }

    private fun addHeaders(request: Request): Request.Builder {
        val builder = request.newBuilder()

        val host = request.url().host()
        if (host.contains("prod-api.example").or(host.contains("test-api.example"))) {
            signature = DomainUtils.getSign(DomainUtils.getSignData(testMode, uuid))

            builder.header("User-Agent", DomainUtils.getUserAgent())
            builder.header("Charset", "UTF-8")

            builder.header("Token-Authorization", DomainUtils.getTokenAuthorization())
            builder.header("Manufacturer", DomainUtils.getManufacturer())
            builder.header("UUID", uuid)
            builder.header("Signature", signature)
            DomainUtils.getTokenDevice()?.let { builder.header("Token-Device", it) }
            builder.header("Platform", DomainUtils.getPlatform())
            builder.header("Chain", DomainUtils.getChainId(testMode))
            // Branch falls back to "0", while Token-Device, City, Session, Token-Access and
            // Account are left out when their value is null.
            builder.header("Branch", DomainUtils.getBranchId() ?: "0")
            DomainUtils.getCityId()?.let { builder.header("City", it) }
            builder.header("Language", language)
            builder.header("Project", DomainUtils.getProject())

            UserPref.sessionId?.let { builder.header("Session", it) }

            // For delivery the base branch id is sent as District, otherwise as Pickup; the header
            // is omitted when there is no base branch or its id is 0.
            val type = if (LocationPref.isDelivery) "District" else "Pickup"
            val id = LocationPref.baseBranch()?.id ?: 0
            if (id != 0) builder.header(type, id.toString())

            DomainUtils.getTokenAccess()?.let { builder.header("Token-Access", it) }
            DomainUtils.getAccountId()?.let { builder.header("Account", it.toInt().toString()) }
        }

        return builder
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = addHeaders(request)
        request = builder.build()
        return chain.proceed(request)
    }
}
