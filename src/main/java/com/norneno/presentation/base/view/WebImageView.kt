package com.norneno.presentation.base.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import app.network.HttpClientHolder
import app.network.ImageFallbackInterceptor
import app.network.UserAgentStripInterceptor
import app.ui.helpers.dpToPx
import com.norneno.data.dto.Image
import com.norneno.data.pref.SettingsPref
import com.norneno.presentation.base.view.base.BaseImageView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * An image loaded from a URL through imageClient: fetched and decoded off the main thread, shown
 * on it. Only the latest load shows. A URL that cannot be parsed loads SettingsPref.defaultImageUrl.
 */
class WebImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseImageView(context, attrs, defStyleAttr) {
    private var call: Call? = null
    private var topRadius = 0f
    private var bottomRadius = 0f
    private val clip = Path()

    /** clear drops the picture shown so far while the new one loads. */
    fun loadImage(url: String?, clear: Boolean, centerCrop: Boolean = false) {
        if (centerCrop) scaleType = ScaleType.CENTER_CROP
        call?.cancel()
        call = null
        val request = request(url)
        if (clear || request == null) setImageDrawable(null)
        val call = imageClient.newCall(request ?: return)
        this.call = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use { if (it.isSuccessful) it.body()?.byteStream()?.let(BitmapFactory::decodeStream) else null }
                bitmap ?: return
                mainHandler.post { if (this@WebImageView.call === call) setImageBitmap(bitmap) }
            }
        })
    }

    fun setImage(image: Image?, clear: Boolean, scaleType: ScaleType? = null) {
        scaleType?.let { this.scaleType = it }
        loadImage(image?.url, clear)
    }

    /** Rounds the top and bottom corners, radii in dp. */
    fun setCornerRadius(top: Int, bottom: Int) {
        topRadius = context.dpToPx(top).toFloat()
        bottomRadius = context.dpToPx(bottom).toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (topRadius == 0f && bottomRadius == 0f) return super.onDraw(canvas)
        clip.reset()
        val radii = floatArrayOf(topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius)
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }

    private fun request(url: String?): Request? {
        if (url.isNullOrBlank()) return null
        val parsed = HttpUrl.parse(url) ?: SettingsPref.defaultImageUrl?.let { HttpUrl.parse(it) } ?: return null
        return Request.Builder().url(parsed).build()
    }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * The shared client with the image interceptors ahead of its own, so they also catch what
         * those throw.
         */
        val imageClient: OkHttpClient
            get() = HttpClientHolder.get().newBuilder()
                .apply { interceptors().addAll(0, listOf(UserAgentStripInterceptor(), ImageFallbackInterceptor())) }
                .build()
    }
}
