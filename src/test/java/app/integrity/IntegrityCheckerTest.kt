/*
 * Drives IntegrityChecker.checkDevice three times through one callback that records each (jws,
 * error) pair. The runs are: without the required package, then with the package and a device
 * identity set, then with the agconnect.client.app_id property set. reset clears that property and
 * the callback after the test, so later tests start without them.
 */
package app.integrity

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import support.idleUntil
import java.util.Base64

/** The device check reports the JWS or the error text. */
@RunWith(RobolectricTestRunner::class)
class IntegrityCheckerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val got = mutableListOf<Pair<String?, String?>>()

    @After
    fun reset() {
        System.clearProperty("agconnect.client.app_id")
        IntegrityChecker.setCallback(null)
    }

    @Test
    fun reportsTheJwsOrTheErrorText() {
        IntegrityChecker.setCallback { jws, error -> got += jws to error }
        IntegrityChecker.checkDevice(app)
        // Without the package, the error arrives during checkDevice itself, so no waiting is
        // needed before reading it.
        assertEquals(null to "Huawei Services are not available", got.single())

        // An enabled package of this name is installed, so the availability check can pass.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.huawei.hwid"
            applicationInfo = ApplicationInfo().apply { packageName = "com.huawei.hwid"; enabled = true }
        })
        // On a device that is not Robolectric, ResourceUtils reads the app id instead of giving "".
        ShadowBuild.setDevice("HWELE")
        ShadowBuild.setProduct("ELE-L29")
        IntegrityChecker.checkDevice(app)
        // This answer arrives asynchronously, so the test waits until the second pair has been
        // recorded.
        idleUntil { got.size == 2 }
        assertNull(got[1].second)
        // The payload is the second dot-separated part of the JWS, as URL-safe Base64 JSON. It
        // must carry the expected app id, the app's package name and a nonce that decodes to 24
        // bytes.
        val payload = JSONObject(String(Base64.getUrlDecoder().decode(got[1].first!!.split(".")[1])))
        assertEquals("100000000", payload.getString("appId"))
        assertEquals(app.packageName, payload.getString("apkPackageName"))
        assertEquals(24, Base64.getDecoder().decode(payload.getString("nonce")).size)

        // With the system property set to another app id, the answer becomes an error starting
        // with INVALID_APPID, and no JWS is given.
        System.setProperty("agconnect.client.app_id", "200000000")
        IntegrityChecker.checkDevice(app)
        idleUntil { got.size == 3 }
        assertNull(got[2].first)
        assertTrue(got[2].second, got[2].second!!.startsWith("INVALID_APPID: "))
    }
}
