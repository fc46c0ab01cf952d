/*
 * Turns images into bitmaps and bytes. Photos are rotated upright and encoded as JPEG at quality
 * 90. Drawables are drawn onto a new ARGB_8888 canvas at a chosen size.
 */
package app.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import app.ui.helpers.dpToPx
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object BitmapUtils {
    private const val JPEG_QUALITY = 90

    /** Turns a photo upright as its file's EXIF orientation says. */
    fun rotateByExif(bitmap: Bitmap?, file: File): Bitmap {
        // A null bitmap is taken as a failure to decode that file and reported as an IOException.
        bitmap ?: throw IOException("Cannot decode ${file.name}")
        val degrees = when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // The rotation matrix swaps width and height for 90 and 270, and the true filter smooths
        // the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun toJpegBytes(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }.toByteArray()

    /** The drawable at its own size (1 px where it has none). */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        (drawable as? BitmapDrawable)?.bitmap?.let { return it }
        // A BitmapDrawable returns its own bitmap. Others with no intrinsic size, such as a colour
        // drawable reporting -1, are drawn at 1 × 1.
        return draw(drawable, drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))
    }

    /** A launcher-shortcut icon: the drawable drawn square, 48 dp a side. */
    fun createShortcutIcon(context: Context, drawable: Drawable): Bitmap {
        val size = context.dpToPx(48)
        return draw(drawable, size, size)
    }

    private fun draw(drawable: Drawable, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // setBounds changes the drawable itself, so it keeps this size after the call.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}
