/*
 * Hosts a Huawei map in a linear layout and draws either city districts, as colored polygons with
 * centroid markers, or pickup addresses as markers, turning taps into calls on the listener
 * properties. clearMap starts the map view once, sizes it to the screen height and fetches the
 * HuaweiMap asynchronously; onMapReady stores it in map. Every drawing and camera call does
 * nothing until that has happened. Lifecycle events are passed on to the map view, and mapCreated
 * keeps onCreate from running twice whichever of clearMap or ON_CREATE comes first. After
 * clearPickups drops the listeners, map and binding, later calls do nothing.
 */
package com.norvedex

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.lifecycle.Lifecycle
import app.binding.GeolocationHuaweiMapBinding
import app.map.location.DistrictInfoWindowAdapter
import app.map.location.LocationHelper
import app.ui.helpers.CollectionUtils
import app.ui.util.CoordinateCentroids
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.pref.ThemePref
import com.norneno.domain.utility.RealMetricsUtils
import com.norneno.presentation.feature.maps.BaseMapView
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.Polygon
import com.huawei.hms.maps.model.PolygonOptions

class MapLocationView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
  BaseMapView(context, attrs, defStyleAttr) {
  // Set only by onMapReady and nulled by clearPickups; each public drawing method checks it, so
  // calls made before the async load finishes are dropped.
  private var map: HuaweiMap? = null
  // Starts at -1, which matches no Configuration orientation value, so the first applyOrientation
  // call always resizes the map.
  private var orientation = -1
  // Guards MapView.onCreate so that clearMap and the ON_CREATE event never both create the map
  // view.
  private var mapCreated = false

  private fun onDistrictMarkerClick(
    districts: ArrayList<District>?,
    view: MapLocationView,
    marker: Marker
  ) {
    marker.showInfoWindow()

    val markerId = marker.tag

    // Marker tags are set from district ids in showCity; a tag that is not an Int matches no
    // district, so the tap only shows the info window.
    val district = districts?.find { markerId is Int && it.id == markerId }

    // FROM_POPUP tells the listener that the selection came from an info-window tap rather than a
    // polygon.
    if (district != null) {
      view.selectDistrictListener?.let { listener ->
        listener(district, "FROM_POPUP")
      }
    }
  }

  private fun onDistrictPolygonClick(
    districts: ArrayList<District>?,
    view: MapLocationView,
    polygon: Polygon,
  ) {
    // Polygon tags hold the district id set in showCity; a click on a polygon whose tag is not an
    // Int is ignored.
    val districtId = polygon.tag
    if (districtId is Int) {
      val district = districts?.find { it.id == districtId }
      if (district != null) {
        view.selectDistrictListener?.let { listener ->
          listener(district, "FROM_POLYGON")
        }
      }
    }
  }


  private fun onPickupMarkerClick(
    pickups: List<PickupAddress>?,
    view: MapLocationView,
    marker: Marker,
  ) {
    marker.showInfoWindow()

    val markerId = marker.tag

    // Same lookup as for districts, but against pickup ids; with a null pickup list every tap only
    // opens the info window.
    val pickup = pickups?.find { markerId is Int && it.id == markerId }

    if (pickup != null) {
      view.selectPickupAddressListener?.let { listener -> listener(pickup) }
    }
  }

  // Inflated and attached at construction; clearPickups sets it to null, after which every
  // map-view call made through it is skipped.
  private var binding: GeolocationHuaweiMapBinding? =
    GeolocationHuaweiMapBinding.inflate(LayoutInflater.from(context), this, true)

  // The map height is recomputed from the screen height only when the orientation changes.
  private fun applyOrientation(newOrientation: Int?) {
    newOrientation?.let { orientationVal ->
      if (orientation != orientationVal) {
        // The cast yields null if the parent is not a LinearLayout; the height is then left alone,
        // but the orientation is still recorded.
        val params = binding?.geolocationHuaweiMap?.layoutParams as? LinearLayout.LayoutParams
        // The layout height is in pixels, so the map is as tall as the screen on any density.
        val newHeight = RealMetricsUtils.getHeight(context)

        params?.let {
          it.height = newHeight
        }

        orientation = orientationVal
      }
    }
  }

  private fun HuaweiMap.setupCameraIdleListener() {
    setOnCameraIdleListener {
      notifyCameraIdle(this@MapLocationView)
    }
  }

  private fun HuaweiMap.notifyCameraIdle(view: MapLocationView) {
    // The listener is read each time movement stops, so replacing or clearing it takes effect
    // without registering again.
    val center = cameraPosition.target
    view.cameraMoveListener?.invoke(GeoCoordinates(center.latitude, center.longitude))
  }

  private fun HuaweiMap.configureMap() {
    uiSettings.isMapToolbarEnabled = false
    isBuildingsEnabled = true
    setMapStyle(MapStyleOptions(ThemePref.mapThemeJson))
    setupCameraIdleListener()
  }

  private fun MapView.loadMapAsync(view: MapLocationView) {
    getMapAsync { huaweiMap ->
      view.onMapReady(huaweiMap)
    }
  }

  private fun MapLocationView.onMapReady(huaweiMap: HuaweiMap) {
    map = huaweiMap
    // mapOnInit runs before configureMap, so code in it sees the map before the theme style and
    // the camera-idle listener are applied.
    mapOnInit?.invoke()

    huaweiMap.configureMap()
  }

  override fun showCity(city: City?) {
    map?.let { huaweiMap ->
      val districts: ArrayList<District>? = city?.districts
      val markers = ArrayList<LatLng>()

      districts?.forEach { district ->
        val districtName = district.name
        // Colors are six hex digits without '#'; a district with no polygons falls back to white.
        val fillColor = district.polygons?.color ?: "FFFFFF"

        // Each coordinate group becomes its own polygon with its own centroid marker, so a
        // district with two groups gets two markers carrying the same tag. The fill puts alpha 40
        // in front of the color so it is translucent, while the stroke stays opaque.
        district.polygons?.coordinates?.forEach { coordinateGroup ->
          val polygonOptions: PolygonOptions = PolygonOptions()
            .strokeWidth(3f)
            .strokeColor(Color.parseColor("#$fillColor"))
            .fillColor(Color.parseColor("#40$fillColor"))

          coordinateGroup.forEach { coordinate ->
            val lat = coordinate[0].toDouble()
            val lng = coordinate[1].toDouble()
            polygonOptions.add(
              LatLng(lat, lng)
            )
          }

          val centroidGeo = CoordinateCentroids.centroidOf(polygonOptions.points.map {
            GeoCoordinates(it.latitude, it.longitude)
          })
          val latLng = LatLng(centroidGeo.latitude, centroidGeo.longitude)

          markers.add(latLng)

          val markerOptions = LocationHelper.createMarkerOptions(
            context,
            LocationHelper.toGeoCoordinates(latLng),
            districtName,
            15,
            12,
            Color.parseColor("#$fillColor"),
            "${district.id}"
          )
          markerOptions?.let {
            // The tag, not the marker title, is what onDistrictMarkerClick matches against
            // district ids.
            huaweiMap.addMarker(it)?.tag = district.id
          }

          val polygon = huaweiMap.addPolygon(polygonOptions)

          polygon.tag = district.id

          // Without this the polygon click listener below would never fire.
          polygon.isClickable = true
        }
      }

      districts?.let {
        huaweiMap.setInfoWindowAdapter(
          DistrictInfoWindowAdapter(
            context,
            it
          )
        )
      }

      // The map holds one info-window click listener, so a later showPickups replaces this one,
      // and the reverse.
      huaweiMap.setOnInfoWindowClickListener { marker ->
        onDistrictMarkerClick(districts, this, marker)
      }

      huaweiMap.setOnPolygonClickListener { pol ->
        onDistrictPolygonClick(
          districts, this, pol
        )
      }
    }
  }

  override var mapOnInit: (() -> Unit)? = null
  override var cameraMoveListener: ((GeoCoordinates) -> Unit)? = null
  override var selectAddressListener: ((GeoCoordinates, List<District>) -> Unit)? = null

  override var selectPickupAddressListener: ((PickupAddress) -> Unit)? = null
  private var markers: List<Marker> = listOf()
  override var selectDistrictListener: ((District, String) -> Unit)? = null

  override fun showPickups(pickups: List<PickupAddress>?) {
    map?.apply {
      // Null or empty pickups keep the previous markers list, so showTitle can still find markers
      // from an earlier call.
      if(pickups != null && CollectionUtils.isNotEmpty(pickups)) {
        markers = LocationHelper.addPickupMarkers(context, this, pickups)
      }

      setOnInfoWindowClickListener { marker ->
        onPickupMarkerClick(pickups, this@MapLocationView, marker)
      }
    }
  }

  override fun showTitle(title: String) {
    // Only pickup markers are searched, because district markers from showCity are never stored
    // here; the first marker with a matching title wins.
    markers.find { marker -> marker.title == title }?.showInfoWindow()
  }

  // Nulling the binding makes later clearMap and lifecycle calls do nothing, and nulling map makes
  // every drawing call do nothing.
  override fun clearPickups() {
    cameraMoveListener = null
    selectAddressListener = null
    selectPickupAddressListener = null
    selectDistrictListener = null
    map?.clear()
    map = null
    mapOnInit = null
    binding = null
  }

  override fun moveCamera(latLng: GeoCoordinates, zoom: Float) {
    // Jumps without animation; a call made before the map loads is dropped.
    map?.moveCamera(
      CameraUpdateFactory.newLatLngZoom(
        LatLng(latLng.latitude, latLng.longitude),
        zoom
      )
    )
  }

  override fun clearMap() {
    // The view is created and started on the first call only; later calls just reapply the sizing
    // and reload the map.
    if (!mapCreated) {
      binding?.geolocationHuaweiMap?.onCreate(null)
      binding?.geolocationHuaweiMap?.onStart()
      mapCreated = true
    }

    applyOrientation(context.resources.configuration.orientation)

    // Each call fetches the map again and reruns onMapReady, which invokes mapOnInit again.
    binding?.geolocationHuaweiMap?.post {
      binding?.geolocationHuaweiMap?.loadMapAsync(this)
    }
  }

  override fun onLifecycleEvent(event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_CREATE -> {
        // Skipped when clearMap already created the view, which also started it.
        if (mapCreated) return
        binding?.geolocationHuaweiMap?.onCreate(null)
        mapCreated = true
      }

      Lifecycle.Event.ON_START -> binding?.geolocationHuaweiMap?.onStart()
      Lifecycle.Event.ON_RESUME -> binding?.geolocationHuaweiMap?.onResume()
      Lifecycle.Event.ON_PAUSE -> binding?.geolocationHuaweiMap?.onPause()
      Lifecycle.Event.ON_STOP -> binding?.geolocationHuaweiMap?.onStop()
      Lifecycle.Event.ON_DESTROY -> binding?.geolocationHuaweiMap?.onDestroy()
      else -> {
      }
    }
  }

  override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
    // Padding applies only once the map is loaded; earlier calls are lost.
    map?.setPadding(left, top, right, bottom)
  }


  override fun onConfigurationChanged(newConfig: Configuration?) {
    super.onConfigurationChanged(newConfig)
    // A null configuration leaves the map height unchanged.
    applyOrientation(newConfig?.orientation)
  }
}
