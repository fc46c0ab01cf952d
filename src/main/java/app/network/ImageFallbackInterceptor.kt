package app.network

import com.norneno.data.pref.SettingsPref
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ImageFallbackInterceptor : Interceptor {
  /**
   * Only IllegalArgumentException is caught; IOException and other errors propagate unchanged.
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    return try {
      val request = chain.request()
      // Если запрос проходит нормально, возвращаем ответ
      chain.proceed(request)
    } catch (e: IllegalArgumentException) {
      // В случае некорректного URL выполняем fallback запрос
      val fallbackUrl = SettingsPref.defaultImageUrl ?: "https://google.com"
      // A plain GET without the original headers. A malformed fallback URL throws here uncaught.
      val fallbackRequest = Request.Builder().url(fallbackUrl).build()
      chain.proceed(fallbackRequest)
    }
  }
}
