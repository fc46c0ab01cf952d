/*
 * Resolves resources and translated strings from integer ids through App.instance resources or
 * TranslateStringManager. String lookups return "" when running under Robolectric. Also exposes
 * the app-wide router, plus an object that wraps these helpers as plain functions.
 */
package app.ui.helpers

import android.os.Build
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.norneno.domain.App
import com.norneno.domain.managers.TranslateStringManager
import navigation.Router

fun Int.getIntRes() = App.instance.resources.getInteger(this)

@StringRes
fun Int.getString() = if (isRobolectric()) {
    ""
} else {
    TranslateStringManager.getTranslateString(this)
}

@StringRes
fun Int.getQuantityString(quantity: Int, vararg args: Any) =
        TranslateStringManager.getTranslatedQuantityString(this, quantity, *args)

@DimenRes
fun @receiver:DimenRes Int.getDimenPx() = App.instance.resources.getDimensionPixelSize(this)

fun getStringByName(
        resName: String,
        log: Boolean = true,
) = if (isRobolectric()) {
    ""
} else {
    TranslateStringManager.getTranslateString(resName, log)
}

/**
 * A null Build.DEVICE or Build.PRODUCT counts as empty, so the check is false. Both values must
 * equal "robolectric".
 */
fun isRobolectric() = (Build.DEVICE ?: "") == "robolectric" &&
        (Build.PRODUCT ?: "") == "robolectric"

val router: Router get() = App.instance.router

object ResourceUtils {
    fun getString(@StringRes id: Int) = id.getString()
    fun getStringByName(resName: String, log: Boolean = true) = app.ui.helpers.getStringByName(resName, log)
    /**
     * Same as getStringByName with logging left on.
     */
    fun getLocalizedString(resName: String) = getStringByName(resName)
    fun getRouter() = router
}
