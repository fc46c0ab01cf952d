/*
 * One shared instance writes debug lines to the Android log, and a null message is logged as the
 * text "null".
 */
package app.ui.util

import android.util.Log

class Logger private constructor() {
    fun log(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    companion object {
        val instance = Logger()
    }
}
