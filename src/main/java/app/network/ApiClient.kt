/*
 * Builds and caches two Retrofit services for the shop API: a normal one, and a test-mode one that
 * takes its host from the settings zone. Each service has its own OkHttp client, derived from the
 * shared HttpClientHolder client, with 60-second connect and read timeouts and an
 * ApiHeadersInterceptor given the same mode flag. Each also uses a Gson converter with the custom
 * type adapters. Services are created on first get and kept until reset; parseResponse maps a
 * response to the expected type.
 */
package app.network

import com.norneno.data.dto.FieldError
import com.norneno.data.dto.Image
import com.norneno.data.dto.PersonalFields
import com.norneno.data.dto.about.AboutWorkTime
import com.norneno.data.dto.about.SocialNetwork
import com.norneno.data.dto.delivery.TimePeriod
import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.foods.DaysOfWeek
import com.norneno.data.dto.settings.FBSettings
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.serializers.AboutWorkTimeWeekSerializer
import com.norneno.data.ws.serializers.DateSerializer
import com.norneno.data.ws.serializers.DaysOfWeekSerializer
import com.norneno.data.ws.serializers.FBSettingsSerializer
import com.norneno.data.ws.serializers.FieldErrorSerializer
import com.norneno.data.ws.serializers.ImageSerializer
import com.norneno.data.ws.serializers.PersonalFieldsSerializer
import com.norneno.data.ws.serializers.SocialNetworkSerializer
import com.norneno.data.ws.serializers.TimePeriodSerializer
import com.norneno.data.ws.serializers.WorkTimeWeekSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

object ApiClient {
    private var api: ApiService? = null
    private var testApi: ApiService? = null

    /**
     * newBuilder keeps the base client's connection pool and dispatcher and only adds the timeouts
     * and the header interceptor for this mode.
     */
    private fun createOkHttpClient(testMode: Boolean): OkHttpClient {
        return HttpClientHolder.get().newBuilder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .addInterceptor(ApiHeadersInterceptor(testMode))
            .build()
    }

    private fun createRetrofit(testMode: Boolean): Retrofit {
        val converterFactory = GsonConverterFactory.create(createGson())

        return Retrofit.Builder()
            .addConverterFactory(converterFactory)
            .baseUrl(if (testMode) {
                val zone = LocationPref.getSettingsZone()
                if (SettingsPref.isTestServer()) String.format("https://%1\$s.test-api.example/api/shop/v30/", zone) else String.format("https://%1\$s.prod-api.example/api/shop/v30/", zone)
            } else {
                val zone = LocationPref.getZone()
                if (SettingsPref.isTestServer()) String.format("https://%1\$s.test-api.example/api/shop/v30/", zone) else String.format("https://%1\$s.prod-api.example/api/shop/v30/", zone)
            })
            .client(createOkHttpClient(testMode))
            .build()
    }

    fun reset() {
        // Only drops the cached instances: the next get rebuilds from the current preferences,
        // while services already handed out keep their old base URL.
        api = null
        testApi = null
    }

    fun getApi(): ApiService {
        // The unlocked check skips locking once the service exists, and the locked check stops two
        // threads from both building it.
        if (api == null) {
            synchronized(this) {
                if (api == null) {
                    api = createRetrofit(false).create(ApiService::class.java)
                }
            }
        }
        return api!!
    }

    fun getTestApi(): ApiService {
        if (testApi == null) {
            synchronized(this) {
                if (testApi == null) {
                    testApi = createRetrofit(true).create(ApiService::class.java)
                }
            }
        }
        return testApi!!
    }

    fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(WorkTime::class.java, WorkTimeWeekSerializer())
            .registerTypeAdapter(TimePeriod::class.java, TimePeriodSerializer())
            .registerTypeAdapter(AboutWorkTime::class.java, AboutWorkTimeWeekSerializer())
            .registerTypeAdapter(SocialNetwork::class.java, SocialNetworkSerializer())
            .registerTypeAdapter(Image::class.java, ImageSerializer())
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeAdapter(FBSettings::class.java, FBSettingsSerializer())
            .registerTypeAdapter(FieldError::class.java, FieldErrorSerializer())
            .registerTypeAdapter(DaysOfWeek::class.java, DaysOfWeekSerializer())
            .registerTypeAdapter(PersonalFields::class.java, PersonalFieldsSerializer())
            .create()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> parseResponse(response: Response<*>, clazz: Class<T>): T {
        try {
            // A successful body is cast to T without a check, and a null body throws. A failed
            // response has its raw error body parsed into clazz with a fresh Gson, so error
            // payloads must fit that type.
            return if (response.isSuccessful) {
                response.body()!! as T
            } else {
                val data = response.errorBody()?.string()
                createGson().fromJson(data, clazz)
            }
        } catch (e: Exception) {
            // Any failure, such as a null body or unparsable JSON, ends as a RuntimeException
            // naming the requested class.
            println("Error occurred: ${e.message}")
            throw RuntimeException("Failed to execute request: ${clazz.name} \n message:${e.message}")
        }
    }
}
