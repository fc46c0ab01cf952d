package app.core

/**
 * The title of the screen shown last.
 */
object ToolbarTitle {
    var current: String? = null
        private set

    fun setTitle(title: String) {
        current = title
    }
}
