package app.network

import com.norneno.data.pref.SettingsPref
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Интерцептор, удаляющий заголовок User-Agent из запроса.
 */
class UserAgentStripInterceptor : Interceptor {
  /**
   * An IllegalArgumentException thrown by the builder or by a later stage in the chain is replaced
   * by a GET to the default image URL.
   */
  override fun intercept(chain: Interceptor.Chain): Response {
    return try {
      val newRequest = chain.request().newBuilder()
          .removeHeader("User-Agent")
          .build()
      chain.proceed(newRequest)
    } catch (e: IllegalArgumentException) {
      // Fallback: при некорректном запросе запрашиваем URL изображения по умолчанию
      val fallbackUrl = SettingsPref.defaultImageUrl ?: "https://google.com"
      // The fallback request keeps none of the original headers or body. A malformed fallback URL
      // throws from here uncaught.
      val fallbackRequest = Request.Builder().url(fallbackUrl).build()
      chain.proceed(fallbackRequest)
    }
  }
}
