/*
 * Slides RecyclerView items horizontally: removed items move right by their measured width, and
 * added items start one width to the left and slide back to zero translation. The base animator
 * calls these hooks. prepareForAdd sets the starting offset that animateAddImpl animates from, and
 * each animation hands the holder to its listener to finish.
 */
package app.animation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

internal class SlideItemAnimator(private val interpolator: Interpolator = LinearInterpolator()) :
        BaseItemAnimator() {

    init {
        // Change animations are turned off, so only additions and removals use these slides. Both
        // durations are in milliseconds.
        supportsChangeAnimations = false
        removeDuration = 60
        addDuration = 60
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = ViewCompat.animate(view)
        // Moving the view by its own full width puts it just outside the right edge. measuredWidth
        // is 0 for an unmeasured view, so no movement happens in that case.
        animation.translationX(view.measuredWidth.toFloat()).setDuration(removeDuration).setInterpolator(interpolator)
                .setListener(RemoveAnimationListener(holder)).setStartDelay(getRemoveStartDelay(holder))
                .start()
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = ViewCompat.animate(view)
        animation.translationX(0f).setDuration(addDuration).setInterpolator(interpolator)
                .setListener(AddAnimationListener(holder)).setStartDelay(getAddStartDelay(holder)).start()
    }

    override fun prepareForAdd(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        view.alpha = 1f
        // Alpha is forced to 1 because only translation is animated. The view then sits one width
        // to the left until animateAddImpl moves it to 0.
        view.translationX = -view.measuredWidth.toFloat()
    }

    override fun resetTranslation(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationX = 0f
    }
}
