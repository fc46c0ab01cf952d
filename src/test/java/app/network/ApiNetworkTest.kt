/*
 * Builds on StandInTest, using its app and answer, and covers three areas. The first is an API
 * command succeeding and WebImageView falling back to the default image URL. The second is
 * ApiClient hosts following the location zone, the settings zone and the test-server flag. The
 * third is the headers ApiHeadersInterceptor adds. send makes a real OkHttpClient call whose last
 * interceptor captures the request and answers 200 without any network, so each check sees the
 * headers exactly as the interceptor left them.
 */
package app.network

import android.graphics.drawable.BitmapDrawable
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.UserPref
import com.norneno.domain.command.GetDocumentsCommand
import com.norneno.presentation.base.view.WebImageView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import support.StandInTest
import support.idleUntil

/** Request headers, API URLs by zone, images with their fallback. */
class ApiNetworkTest : StandInTest() {

    @Test
    fun apiRequestsPassTheServersHeaderChecksAndBadImageUrlsShowTheDefault() {
        assertFalse(answer(GetDocumentsCommand()).isError)
        // The asserted width 3 matches width=3 in this URL, which shows that the drawable loaded
        // after the bad URL is the default image.
        SettingsPref.defaultImageUrl = "https://img.app.example/default.png?width=3&height=2"
        val view = WebImageView(app)
        view.loadImage("bad url", clear = true)
        idleUntil { view.drawable != null }
        assertEquals(3, (view.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun urlsFollowZonesAndServerUntilReset() {
        // The host that the fetchDocuments request would be sent to.
        fun host(api: ApiService) = api.fetchDocuments().request().url().host()
        LocationPref.setZone("fi")
        assertEquals("fi.prod-api.example", host(ApiClient.getApi()))
        assertEquals("fi.prod-api.example", host(ApiClient.getTestApi()))
        // A client that is already built ignores the new settings zone and the test-server flag,
        // so getApi keeps the prod host for zone fi until reset.
        LocationPref.setSettingsZone("kz")
        SettingsPref.setTestServer(true)
        assertEquals("fi.prod-api.example", host(ApiClient.getApi()))
        // After reset, getApi uses the test server with the location zone, and getTestApi uses the
        // settings zone.
        ApiClient.reset()
        assertEquals("fi.test-api.example", host(ApiClient.getApi()))
        assertEquals("kz.test-api.example", host(ApiClient.getTestApi()))
    }

    @Test
    fun headersGoToApiHostsOnlyAndNameTheBranchByDeliveryMode() {
        // With nothing saved, the first request carries a UUID and Branch 0, and it has no
        // District, Pickup or Session header.
        val first = send(ApiHeadersInterceptor(false), "https://ru.prod-api.example/api/shop/v30/client/")
        val uuid = first.header("UUID")!!
        assertEquals("0", first.header("Branch"))
        assertNull(first.header("District") ?: first.header("Pickup") ?: first.header("Session"))

        // A restart: a new interceptor keeps the saved UUID.
        val again = send(ApiHeadersInterceptor(false), "https://ru.test-api.example/api/shop/v30/client/")
        assertEquals(uuid, again.header("UUID"))
        // The Signature is the SHA-256 of zone, UUID and platform: for the zone and UUID the app was given.
        SettingsPref.saveApplicationUUID("u-1")
        assertEquals("1c26772a4888a3ddeb5a26b49180297421dfea8c81a33d89733bcf1c4f447adf",
            send(ApiHeadersInterceptor(false), "https://ru.prod-api.example/x").header("Signature"))
        LocationPref.setSettingsZone("kz")
        assertEquals("28609f88b61824f30960af7470376bbb0df5f733c1f687926f36d807d886d208",
            send(ApiHeadersInterceptor(true), "https://kz.prod-api.example/x").header("Signature"))

        // With a session plus both a district and a pickup address saved, delivery mode sends the
        // district id 5 as Branch and District, and leaves out Pickup.
        UserPref.saveSessionId("s1")
        LocationPref.district = District(5)
        LocationPref.pickupAddress = PickupAddress(8)
        val delivery = send(ApiHeadersInterceptor(false), "https://ru.prod-api.example/x")
        assertEquals(listOf("s1", "5", "5", null), listOf("Session", "Branch", "District", "Pickup").map { delivery.header(it) })
        // In pickup mode, Branch and Pickup carry the pickup address id 8, and District is left
        // out.
        LocationPref.isDelivery = false
        val pickup = send(ApiHeadersInterceptor(false), "https://ru.prod-api.example/x")
        assertEquals(listOf("8", null, "8"), listOf("Branch", "District", "Pickup").map { pickup.header(it) })

        // A host outside the API hosts gets no added headers, so only the Keep header set by send
        // remains.
        val other = send(ApiHeadersInterceptor(false), "https://img.app.example/a.png")
        assertEquals(listOf("Keep"), other.headers().names().toList())
    }

    private fun send(interceptor: ApiHeadersInterceptor, url: String): Request {
        var seen: Request? = null
        // This interceptor runs after the one under test. It records the request it receives and
        // answers 200 with an empty body, so no network is used.
        OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            seen = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build()
        }.build().newCall(Request.Builder().url(url).header("Keep", "1").build()).execute().close()
        // seen is set inside the call, and execute runs that call on this thread before returning,
        // so seen is non-null here.
        return seen!!
    }
}
