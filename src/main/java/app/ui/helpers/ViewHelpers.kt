package app.ui.helpers

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty

/**
 * The view is looked up on first read, so the delegate may be declared before the layout is
 * inflated. A missing view names its id.
 */
fun <T : View> View.findViewLazy(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    findViewById<T>(id) ?: error("Missing view with ID: ${resources.getResourceEntryName(id)}")
}

/** In a view: `by bindView(R.id.x)`; for another view: `by itemView.bindView(R.id.x)`. */
fun <T : View> View.bindView(@IdRes id: Int): ReadOnlyProperty<Any?, T> = bindView(this, id)

/** For an item view held by a plain class: `by bindView(itemView, R.id.x)`. */
@JvmName("bindViewOf")
fun <T : View> bindView(view: View, @IdRes id: Int): ReadOnlyProperty<Any?, T> {
    val found = view.findViewLazy<T>(id)
    return ReadOnlyProperty { _, _ -> found.value }
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun hide(view: View) {
    view.visibility = View.GONE
}

/** false keeps the view's space (INVISIBLE); see setVisibleOrGone for GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** A disabled view is drawn at half opacity. */
fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
}

fun ViewGroup.clearChildren() = removeAllViews()

/** Sets the height in pixels. */
fun View.setFixedHeight(height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    params.height = height
    layoutParams = params
}

fun Context.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

fun Context.isPortrait() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

/** The screen height in pixels when the device is held upright. */
fun Context.portraitHeight() = resources.displayMetrics.let { maxOf(it.widthPixels, it.heightPixels) }

fun Context.landscapeHeight() = resources.displayMetrics.let { minOf(it.widthPixels, it.heightPixels) }

fun RecyclerView.Adapter<*>.isEmpty() = itemCount == 0
