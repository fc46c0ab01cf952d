/*
 * Holds HMS map and location utilities: one-shot location requests, conversion between
 * GeoCoordinates and LatLng, a point-in-polygon test, and building and framing markers.
 * requestLocation first tries the last known location and falls back to live updates only when
 * that is null. The update callback unregisters itself after its first result. Pickup markers
 * carry their address id as the snippet, which is how PickupInfoWindowAdapter finds the address.
 */
package app.map.location

import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import app.ui.helpers.ThemeColors
import app.ui.util.BitmapUtils
import app.ui.util.CoordinateCentroids
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.utility.RealMetricsUtils
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import ru.NorneNo.ApatityTrisousa.R

object LocationHelper {

  fun initializeMaps(context: Context) {
    MapsInitializer.initialize(context)
  }

  fun requestLocation(context: Context, locationListener: (Location) -> Unit) {
    // Declared as a nullable var before the object is created, so the callback can refer to itself
    // when it unregisters.
    var locationCallback: LocationCallback? = null
    // The GPS check runs asynchronously and is not awaited; the location request below goes ahead
    // whatever its outcome.
    GpsSettingsChecker(context).enableGpsIfNeeded()
    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    val request = LocationRequest.create().apply {
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
      interval = 10000
      fastestInterval = 5000
    }
    locationCallback = object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult) {
        locationListener.invoke(locationResult.lastLocation)
        locationCallback?.let { fusedLocationProviderClient.removeLocationUpdates(it) }
      }
    }
    // When CoordinateCentroids reports location as unavailable, the listener is never invoked.
    if (CoordinateCentroids.isLocationUnavailable(context)) {
      return
    } else {
      fusedLocationProviderClient.lastLocation
        .addOnSuccessListener { location ->
          deliverLocation(
            locationListener = locationListener,
            fusedLocationProviderClient = fusedLocationProviderClient,
            locationRequest = request,
            locationCallback = locationCallback,
            location = location,
          )
        }
    }
  }

  private fun deliverLocation(
    locationListener: (Location) -> Unit,
    fusedLocationProviderClient: FusedLocationProviderClient,
    locationRequest: LocationRequest,
    locationCallback: LocationCallback?,
    location: Location?,
  ) {
    if (location != null) {
      locationListener.invoke(location)
    } else {
      fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }
  }

  /**
   * A null input maps to (0.0, 0.0) instead of null, and the reverse conversion below does the
   * same.
   */
  fun GeoCoordinates?.toLatLng(): LatLng = this?.run { LatLng(latitude, longitude) } ?: LatLng(0.0, 0.0)

  fun LatLng?.toGeoCoordinates(): GeoCoordinates = this?.run { GeoCoordinates(latitude, longitude) } ?: GeoCoordinates(latitude = 0.0, longitude = 0.0)

  @JvmName("latLngToGeoCoordinates")
  fun toGeoCoordinates(latLng: LatLng?): GeoCoordinates = latLng.toGeoCoordinates()

  /**
   * Ray casting algorithm
   */
  fun isPointInPolygon(point: GeoCoordinates, points: ArrayList<GeoCoordinates>): Boolean {
    var oddNodes = false
    // j trails i by one, starting at the last vertex, so each pass tests the edge from points[j]
    // to points[i], including the closing edge. An empty list returns false.
    var j = points.size - 1
    for (i in points.indices) {
      // An edge counts when its ends lie on opposite sides of the point's longitude, which also
      // keeps the divisor nonzero, and when its latitude at that longitude is above the point.
      // Example, as (latitude, longitude): the square (0,0),(0,2),(2,2),(2,0) with point (1,1).
      // Only the edge at latitude 2 counts, since the one at 0 lies below, so one toggle gives
      // true.
      if (points[i].longitude > point.longitude != points[j].longitude > point.longitude && point.latitude < (points[j].latitude - points[i].latitude) * (point.longitude - points[i].longitude) / (points[j].longitude - points[i].longitude) + points[i].latitude) {
        oddNodes = !oddNodes
      }
      j = i
    }
    return oddNodes
  }

  fun createMarkerOptions(
    context: Context?,
    markerCoordinate: GeoCoordinates?,
    label: String?,
    textSizeSp: Int,
    paddingDp: Int,
    color: Int,
    snippet: String
  ): MarkerOptions {
    val iconData = CoordinateCentroids.createMarkerIconData(
      context, markerCoordinate, label, textSizeSp, paddingDp, color
    )
    return MarkerOptions()
      .position(iconData?.coordinates.toLatLng())
      .icon(BitmapDescriptorFactory.fromBitmap(iconData?.bitmap))
      .anchor(0.5f, 1f)
      .apply {
        // In geolocation mode the marker gets no snippet.
        if (!SettingsPref.isGeolocationMode) snippet(snippet)
      }
  }

  fun addPickupMarkers(context: Context, huaweiMap: HuaweiMap, addresses: List<PickupAddress>): List<Marker> {
    if (addresses.isEmpty()) return emptyList()
    val pickersDrawable = ContextCompat.getDrawable(context, R.drawable.ic_mappin_wide)
    pickersDrawable?.setTint(ThemeColors.getAccentColor(context = context))
    val pickersBitmap = pickersDrawable?.let { BitmapUtils.drawableToBitmap(it) }
    val markers = mutableListOf<Marker>()
    val boundsBuilder = LatLngBounds.builder()
    addresses.forEach {
      val addressCoordinates = it.coordinates
      // Addresses with a missing or zero latitude or longitude get no marker and do not widen the
      // camera bounds.
      if (addressCoordinates?.latitude != null && addressCoordinates.latitude != 0f && addressCoordinates.longitude != null && addressCoordinates.longitude != 0f) {
        val position = LatLng(addressCoordinates.latitude!!.toDouble(), addressCoordinates.longitude!!.toDouble())
        boundsBuilder.include(position)
        val markerOptions = MarkerOptions().position(position).title(it.name).snippet(it.id.toString())
        if (pickersBitmap != null) markerOptions.icon(BitmapDescriptorFactory.fromBitmap(pickersBitmap))
        val marker = huaweiMap.addMarker(markerOptions)
        if (marker != null) {
          // The id is stored as the tag as well as the snippet that PickupInfoWindowAdapter
          // matches on.
          marker.tag = it.id
          markers.add(marker)
        }
      }
    }
    huaweiMap.setInfoWindowAdapter(PickupInfoWindowAdapter(context = context, addresses))
    val markerHeightOffset = context.resources.getDimensionPixelOffset(R.dimen.about_camera_height)
    // Padding is 10% of the camera height dimension; for example, 400 px gives 40 px.
    val padding = (markerHeightOffset * 0.1).toInt()
    val width = RealMetricsUtils.getWidth(context)
    // With several markers the camera fits their bounds in the screen width by that height. A
    // single marker is centred at zoom 15. With no markers the camera is left as it is.
    if (markers.size > 1) {
      val cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width, markerHeightOffset, padding)
      huaweiMap.moveCamera(cameraUpdate)
    } else if (markers.size == 1) {
      val cameraUpdate = CameraUpdateFactory.newLatLngZoom(markers[0].position, 15f)
      huaweiMap.moveCamera(cameraUpdate)
    }
    return markers
  }

}
