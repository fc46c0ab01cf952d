package app.ui.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.location.LocationManager
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.norneno.data.dto.geolocation.GeoCoordinates
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Map helpers: a polygon's centre, whether a location can be had, and the label icon of a marker.
 */
object CoordinateCentroids {

    class MarkerIconData(val coordinates: GeoCoordinates, val bitmap: Bitmap)

    /**
     * The area centroid of the polygon (latitude and longitude taken as plane coordinates; the ring
     * may be closed or open). Points on a line or a single point give their mean; none gives (0, 0).
     */
    fun centroidOf(points: List<GeoCoordinates>): GeoCoordinates {
        if (points.isEmpty()) return GeoCoordinates()
        var twiceArea = 0.0
        var lat = 0.0
        var lng = 0.0
        points.forEachIndexed { i, p ->
            val q = points[(i + 1) % points.size]
            val cross = p.longitude * q.latitude - q.longitude * p.latitude
            twiceArea += cross
            lng += (p.longitude + q.longitude) * cross
            lat += (p.latitude + q.latitude) * cross
        }
        if (abs(twiceArea) < 1e-12) {
            return GeoCoordinates(points.sumOf { it.latitude } / points.size, points.sumOf { it.longitude } / points.size)
        }
        return GeoCoordinates(lat / (3 * twiceArea), lng / (3 * twiceArea))
    }

    /** True when the app may not read the location or the device's location is switched off. */
    fun isLocationUnavailable(context: Context): Boolean {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return !granted || manager == null || !LocationManagerCompat.isLocationEnabled(manager)
    }

    /**
     * The marker icon at [coordinates]: [label] in [color] on a white rounded card with a [color]
     * border, text [textSizeSp] sp, padding [paddingDp] dp; no label gives a dot of [color].
     * Null without a context or coordinates.
     */
    fun createMarkerIconData(
        context: Context?,
        coordinates: GeoCoordinates?,
        label: String?,
        textSizeSp: Int,
        paddingDp: Int,
        color: Int,
    ): MarkerIconData? {
        if (context == null || coordinates == null) return null
        val metrics = context.resources.displayMetrics
        val padding = paddingDp * metrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        if (label.isNullOrEmpty()) {
            val size = ceil(2 * padding).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            return MarkerIconData(coordinates, bitmap)
        }
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), metrics)
        val metricsText = paint.fontMetrics
        val width = ceil(paint.measureText(label) + 2 * padding).toInt().coerceAtLeast(1)
        val height = ceil(metricsText.descent - metricsText.ascent + 2 * padding).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val card = RectF(1f, 1f, width - 1f, height - 1f)
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.WHITE }
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        canvas.drawRoundRect(card, padding, padding, fill)
        canvas.drawRoundRect(card, padding, padding, border)
        canvas.drawText(label, padding, padding - metricsText.ascent, paint)
        return MarkerIconData(coordinates, bitmap)
    }
}
