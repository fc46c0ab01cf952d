/*
 * Tests LocationHelper.isPointInPolygon on a concave shape, LocationHelper.requestLocation against
 * the shadowed LocationManager, and the three outcomes of GpsSettingsChecker. One activity built
 * by Robolectric serves every test. gps fetches the shadow afresh on each use, and idle runs the
 * main looper so posted callbacks and location listeners get their turn.
 */
package app.map.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.norneno.data.dto.geolocation.GeoCoordinates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Location and GPS settings behind the map; the point-in-polygon rule. */
@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val gps get() = shadowOf(manager)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * A GPS fix in which only the latitude varies, so callbacks can record latitudes and be told
     * apart.
     */
    private fun fix(lat: Double) = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = 33.4; time = 1 }

    @Test
    fun pointInPolygonCountsEdgeCrossings() {
        // A "C" open to the north: (lat, lng) corners, the notch between lng 1 and 2 above lat 1.
        val c = arrayListOf(0.0 to 0.0, 3.0 to 0.0, 3.0 to 1.0, 1.0 to 1.0, 1.0 to 2.0, 3.0 to 2.0, 3.0 to 3.0, 0.0 to 3.0)
            .map { GeoCoordinates(it.first, it.second) }.let { ArrayList(it) }
        val inside = { lat: Double, lng: Double -> LocationHelper.isPointInPolygon(GeoCoordinates(lat, lng), c) }
        // These points are inside: the bottom bar under the notch, the left arm, and the corner
        // where the bottom bar meets the right arm.
        assertTrue(inside(0.5, 1.5))
        assertTrue(inside(2.0, 0.5))
        assertTrue(inside(0.2, 2.9))
        // The notch point counts as outside, like the points below the shape and above the right
        // arm, because the edges are crossed an even number of times.
        assertFalse(inside(2.0, 1.5))
        assertFalse(inside(-0.5, 1.5))
        assertFalse(inside(4.0, 2.5))
        // An empty polygon has no edges to cross, so any point is outside.
        assertFalse(LocationHelper.isPointInPolygon(GeoCoordinates(0.5, 0.5), arrayListOf()))
    }

    @Test
    fun requestLocationGivesTheLastFixOrOneFreshFix() {
        // The permission is granted and GPS is enabled, but there is no last known location, so
        // requestLocation has to wait for a fresh fix.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        gps.setLocationEnabled(true)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val got = mutableListOf<Double>()
        LocationHelper.requestLocation(activity) { got += it.latitude }
        idle()
        gps.simulateLocation(LocationManager.GPS_PROVIDER, fix(67.1))
        idle()
        gps.simulateLocation(LocationManager.GPS_PROVIDER, fix(67.2))
        idle()
        // Only the first simulated fix reaches the callback, and afterwards no update listener is
        // left on the GPS provider, so the request is one-shot.
        assertEquals(listOf(67.1), got)
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())

        // With a last known fix stored, the callback gets it without any simulated update.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(67.3))
        LocationHelper.requestLocation(activity) { got += it.latitude }
        idle()
        assertEquals(listOf(67.1, 67.3), got)

        // Once the permission is denied, nothing is delivered, so the list keeps its two
        // latitudes.
        shadowOf(activity.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationHelper.requestLocation(activity) { got += it.latitude }
        idle()
        assertEquals(2, got.size)
    }

    @Test
    fun gpsCheckOpensTheSettingsOrTellsTheyCannotBeFixed() {
        // GPS is already on, so no activity is started.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        GpsSettingsChecker(activity).enableGpsIfNeeded()
        idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // With GPS off, the location source settings screen is started for result with request
        // code 1001.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        GpsSettingsChecker(activity).enableGpsIfNeeded()
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
        assertEquals(1001, started.requestCode)

        // With the provider removed, the settings cannot be fixed. A toast says so, and no
        // activity is started.
        gps.removeProvider(LocationManager.GPS_PROVIDER)
        GpsSettingsChecker(activity).enableGpsIfNeeded()
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Location settings are inadequate"))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
