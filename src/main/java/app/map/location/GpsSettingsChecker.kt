/*
 * Switches on GPS through the HMS settings dialog when the device's GPS provider is off.
 * enableGpsIfNeeded checks the settings against a high-accuracy request. Failures are routed by
 * status code either to a resolution dialog started on the hosting activity or to a logged and
 * toasted message. The context must be an Activity, because both the listeners and the resolution
 * cast it to one.
 */
package app.map.location

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import android.widget.Toast
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse

class GpsSettingsChecker(private val context: Context) {

  /**
   * Passed to startResolutionForResult; the activity receives the dialog's outcome under this
   * request code.
   */
  private val requestCode = 1001
  private val settingsClient = LocationServices.getSettingsClient(context)
  private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
  private val mLocationRequest = LocationRequest.create().apply {
    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    interval = 10000
    fastestInterval = 2000
  }
  private val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
    .apply { setAlwaysShow(true) }.build()

  fun enableGpsIfNeeded() {
    // Nothing is checked when GPS is already on, so the listeners run only when the provider is
    // disabled.
    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      settingsClient.checkLocationSettings(locationSettingsRequest)
        .addOnSuccessListener(context as Activity) { response -> onSettingsSatisfied(response) }
        .addOnFailureListener(context) { exception -> onSettingsFailed(this, exception) }
    }
  }

  private fun onSettingsFailed(checker: GpsSettingsChecker, exception: Exception) {
    val apiException: ApiException = exception as ApiException
    // Status codes other than 6 and 8502 are ignored without any feedback.
    when (apiException.statusCode) {
      6 -> {
        try {
          val rae: ResolvableApiException = exception as ResolvableApiException
          // Starts the resolution flow carried by the exception. If the intent cannot be sent,
          // only an info line is logged.
          rae.startResolutionForResult(checker.context as Activity, checker.requestCode)
        } catch (sie: IntentSender.SendIntentException) {
          Log.i(ContentValues.TAG, "PendingIntent unable to execute request.")
        }
      }
      8502 -> {
        val errorMessage =
          "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
        Log.e(ContentValues.TAG, errorMessage)
        Toast.makeText(checker.context, errorMessage, Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun onSettingsSatisfied(response: LocationSettingsResponse) {
  }
}
