/*
 * Inflates the about screen's layout, takes its MapLocationView and checks what it draws on the
 * HuaweiMap and what its listeners report. Districts become tagged polygons with a marker at their
 * centre, pickup addresses become pins, and camera moves reach cameraMoveListener. The map arrives
 * through getMapAsync only after the main looper idles, and drawing waits for mapOnInit after
 * ON_CREATE. For that reason idle comes between each step and its checks. The last part checks
 * that a view destroyed before its map is ready never calls mapOnInit.
 */
package com.norvedex

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.binding.AboutBinding
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.MarkerOptions
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.DistrictPolygons
import com.norneno.data.dto.pickup.Coordinates
import com.norneno.data.dto.pickup.PickupAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.NorneNo.ApatityTrisousa.R

/** The map of the about screen, from its layout. */
@RunWith(RobolectricTestRunner::class)
class MapLocationViewTest {
    /**
     * Builds an outline running from lat to lat + 0.02 and from 33.38 to 33.42 in longitude, so
     * its centre is lat + 0.01, 33.40. For north that centre is 67.57, where its marker is
     * expected.
     */
    private fun square(lat: Double) = listOf(listOf(lat, 33.38), listOf(lat, 33.42), listOf(lat + 0.02, 33.42), listOf(lat + 0.02, 33.38))
    private val north = District(7, "Север", DistrictPolygons("4CAF50", listOf(square(67.56))))
    /**
     * Given no colour, this outline is expected to get a white stroke.
     */
    private val south = District(8, "Юг", DistrictPolygons(null, listOf(square(67.50))))
    /**
     * The third address, at 0, 0, is expected to get no pin.
     */
    private val pickups = listOf(
        PickupAddress(1, "Ленина", "Ленина, 1", coordinates = Coordinates(67.56f, 33.39f)),
        PickupAddress(2, "Ферсмана", "Ферсмана, 10", coordinates = Coordinates(67.58f, 33.41f)),
        PickupAddress(3, "Без места", coordinates = Coordinates(0f, 0f)),
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * getMapAsync delivers the map through a posted callback, so the looper must idle before map
     * is set.
     */
    private fun mapOf(view: MapLocationView): HuaweiMap {
        var map: HuaweiMap? = null
        view.findViewById<MapView>(R.id.geolocationHuaweiMap)!!.getMapAsync { map = it }
        idle()
        return map!!
    }

    private fun title(view: android.view.View?) = view!!.findViewById<TextView>(R.id.marker_title)!!.text.toString()

    @Test
    @Config(qualifiers = "xxhdpi")
    fun showsDistrictsAndPickupsAndAnswersTaps() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val about = AboutBinding.inflate(activity.layoutInflater, null, false)
        activity.setContentView(about.root)
        val view = about.aboutMap.getChildAt(0) as MapLocationView
        val picked = mutableListOf<Any>()
        // Every listener appends to picked, so one list records the order of all reports.
        view.selectDistrictListener = { d, from -> picked += "${d.id} $from" }
        view.selectPickupAddressListener = { picked += it.id }
        view.cameraMoveListener = { picked += it }
        view.mapOnInit = { view.showCity(City(1, "Апатиты", arrayListOf(north, south))) }
        view.onLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Clearing before the map exists does not stop mapOnInit from drawing the city once the
        // map arrives.
        view.clearMap()
        idle()
        val map = mapOf(view)
        assertEquals(false, map.uiSettings.isMapToolbarEnabled)
        // The map view is expected to be as tall as the screen in pixels.
        assertEquals(activity.resources.displayMetrics.heightPixels, view.findViewById<MapView>(R.id.geolocationHuaweiMap)!!.layoutParams.height)

        assertEquals(listOf(7, 8), map.polygons().map { it.tag })
        assertEquals(listOf(Color.parseColor("#4CAF50"), Color.WHITE), map.polygons().map { it.strokeColor })
        assertEquals(0x40FFFFFF, map.polygons()[1].fillColor)
        val marker = map.markers()[0]
        assertEquals(listOf(7, 8), map.markers().map { it.tag })
        // The snippet holds the district id as text. A marker whose snippet matches nothing gets
        // no info window, as the stray marker below shows.
        assertEquals("7", marker.snippet)
        assertEquals(67.57, marker.position.latitude, 1e-6)
        assertEquals(33.40, marker.position.longitude, 1e-6)
        marker.showInfoWindow()
        assertEquals("Север", title(marker.infoWindowView))
        map.clickInfoWindow(marker)
        // Both taps reach the same listener with different sources: the info window gives
        // FROM_POPUP and the polygon gives FROM_POLYGON.
        map.clickPolygon(map.polygons()[1])
        assertEquals(listOf<Any>("7 FROM_POPUP", "8 FROM_POLYGON"), picked)

        picked.clear()
        view.moveCamera(GeoCoordinates(67.5, 33.3), 12f)
        view.setMapPadding(1, 2, 3, 4)
        idle()
        assertEquals(listOf<Any>(GeoCoordinates(67.5, 33.3)), picked)
        assertEquals(12f, map.cameraPosition.zoom)
        assertEquals(listOf(1, 2, 3, 4), map.padding().toList())

        picked.clear()
        // The first two markers belong to the districts, and the pins follow in address order. The
        // camera goes to the middle of the located pins: 67.56 and 67.58 give 67.57, and 33.39 and
        // 33.41 give 33.40.
        view.showPickups(pickups)
        idle()
        val pins = map.markers().drop(2)
        assertEquals(listOf(1, 2), pins.map { it.tag })
        assertEquals(67.57, map.cameraPosition.target.latitude, 1e-4)
        // Expected to fill the info window of the pin whose name matches.
        view.showTitle("Ферсмана")
        assertEquals("Ферсмана", title(pins[1].infoWindowView))
        map.clickInfoWindow(pins[1])
        val stray = map.addMarker(MarkerOptions().snippet("99"))
        stray.showInfoWindow()
        assertNull(stray.infoWindowView)
        map.clickInfoWindow(stray)
        // Pickup coordinates are floats, so the reported target is rounded before comparing. The
        // stray marker's click adds nothing.
        assertEquals(listOf<Any>(GeoCoordinates(67.57, 33.4), 2), picked.map { if (it is GeoCoordinates) round(it) else it })

        view.clearPickups()
        view.showCity(City(1, "Апатиты", arrayListOf(north)))
        assertEquals(0, map.markers().size + map.polygons().size)

        // A view destroyed right after creation must never hand its map to mapOnInit.
        val closed = MapLocationView(activity)
        closed.mapOnInit = { fail("a destroyed map was handed over") }
        closed.onLifecycleEvent(Lifecycle.Event.ON_CREATE)
        closed.onLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        closed.clearMap()
        idle()
    }

    /**
     * Rounds to three decimals, so 33.4000015 becomes 33.4.
     */
    private fun round(g: GeoCoordinates) = GeoCoordinates(Math.round(g.latitude * 1000) / 1000.0, Math.round(g.longitude * 1000) / 1000.0)
}
