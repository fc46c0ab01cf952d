/*
 * Runs a Huawei SafetyDetect system-integrity check and reports the outcome through one stored
 * callback as a (result, error) pair of strings. A caller registers the callback with setCallback
 * and then calls checkDevice. checkDevice sends the request only when HMS reports it is available.
 * The asynchronous task later routes to handleResult or handleFailure. On success the error slot
 * is null, and on every failure path the result slot is null.
 */
package app.integrity

import android.content.Context
import android.os.Build
import android.util.Log
import app.ui.helpers.ResourceUtils
import app.ui.util.Logger
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityRequest
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp
import com.huawei.hms.support.api.safetydetect.SafetyDetect
import com.huawei.hms.support.api.safetydetect.SafetyDetectStatusCodes
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import ru.NorneNo.ApatityTrisousa.R

object IntegrityChecker {
    /**
     * Holds the single listener. setCallback replaces it rather than adding to it. While it is
     * null, every invoke in this object is skipped.
     */
    private var callback: ((String?, String?) -> Unit)? = null

    /**
     * Builds a request from the app id in resources, a 24-byte random nonce and RS256 as the
     * signing algorithm, then submits it. The answer arrives later through the listeners, not as a
     * return value.
     */
    private fun requestSysIntegrity(context: Context) {
        val appId = ResourceUtils.getString(R.string.huawei_app_id)
        val nonce = ByteArray(24)
        try {
            // API 26 and later use the platform's strong SecureRandom, and older releases use
            // SHA1PRNG.
            val random: SecureRandom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SecureRandom.getInstanceStrong()
            } else {
                SecureRandom.getInstance("SHA1PRNG")
            }
            random.nextBytes(nonce)
        } catch (e: NoSuchAlgorithmException) {
            Log.e("SafetyDetect log ", e.message ?: "nonce error generation")
        }

        val sysIntegrityRequest = SysIntegrityRequest().apply {
            this.appId = appId
            this.nonce = nonce
            alg = "RS256"
        }

        SafetyDetect.getClient(context)
            .sysIntegrity(sysIntegrityRequest)
            .addOnSuccessListener { handleResult(it) }
            .addOnFailureListener { handleFailure(it) }
    }

    /**
     * The result string is passed on unparsed. The callback receives it before it is logged.
     */
    private fun handleResult(resp: SysIntegrityResp) {
        val result = resp.result
        callback?.invoke(result, null)
        Logger.instance.log("SafetyDetect log ", result)
    }

    /**
     * An ApiException's numeric status is turned into its SafetyDetect name, giving "<name>:
     * <message>". Any other exception gives only its message, which may be null.
     */
    private fun handleFailure(e: Exception) {
        val errMsg: String? = if (e is ApiException) {
            val apiException = e
            (SafetyDetectStatusCodes.getStatusCodeString(apiException.statusCode) + ": "
                    + apiException.message)
        } else {
            e.message
        }
        Log.e("SafetyDetect log ", errMsg ?: "failure get jws")
        callback?.invoke(null, errMsg)
    }

    /**
     * Проверяет доступность Huawei Mobile Services и,
     * если они есть, отправляет запрос на получение JWS–результата проверки.
     */
    fun checkDevice(context: Context) {
        // A status of 0 means the services are usable. Any other code goes to the error branch
        // without contacting SafetyDetect.
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(context) == 0
        if (isHmsAvailable) {
            requestSysIntegrity(context)
        } else {
            // Сервисы Huawei недоступны — возвращаем ошибку
            callback?.invoke(null, "Huawei Services are not available")
        }
    }

    /**
     * The field is read only when a listener fires, so a callback set after checkDevice but before
     * the answer arrives still receives it.
     */
    fun setCallback(callback: ((String?, String?) -> Unit)?) {
        this.callback = callback
    }
}
