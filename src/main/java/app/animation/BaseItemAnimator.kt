/*
 * Queues each remove, move and add in pending lists until RecyclerView calls runPendingAnimations,
 * which starts them and tracks each holder in a running set. A holder leaves its set when its
 * animation ends or endAnimation cuts it short. Moves wait for the removals and adds wait for
 * both, through delays worked out per batch. Subclasses start the remove and add animations. Their
 * listeners call finish, which resets the view, dispatches the matching finished callback and
 * reports the batch done once every list and set is empty.
 */
package app.animation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * An item animator whose subclasses draw the add and remove animations (animateAddImpl,
 * animateRemoveImpl, finishing them through AddAnimationListener and RemoveAnimationListener).
 * Moves slide the item from its old place. Removes run first, then moves, then adds; changes are
 * not animated.
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {
    /**
     * fromX and fromY already include any translation the view had when the move was asked for.
     */
    private class Move(val holder: ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    private val pendingRemovals = mutableListOf<ViewHolder>()
    private val pendingAdditions = mutableListOf<ViewHolder>()
    private val pendingMoves = mutableListOf<Move>()
    private val removeAnimations = mutableSetOf<ViewHolder>()
    private val addAnimations = mutableSetOf<ViewHolder>()
    private val moveAnimations = mutableSetOf<ViewHolder>()
    /**
     * Both delays are recomputed at the start of each runPendingAnimations, before any Impl call,
     * so getAddStartDelay called from animateAddImpl sees this batch's value.
     */
    private var moveDelay = 0L
    private var addDelay = 0L

    protected abstract fun animateRemoveImpl(holder: ViewHolder)
    protected abstract fun animateAddImpl(holder: ViewHolder)

    /** Puts a new item where its add animation starts. */
    protected open fun prepareForAdd(holder: ViewHolder) {}

    /** Puts the item back as it rests after an animation or when one ends early. */
    protected abstract fun resetTranslation(holder: ViewHolder)

    /**
     * Removals always start at once.
     */
    protected fun getRemoveStartDelay(holder: ViewHolder) = 0L
    protected fun getAddStartDelay(holder: ViewHolder) = addDelay

    override fun animateRemove(holder: ViewHolder): Boolean {
        // Ending any earlier animation first means the holder is left only in this pending list.
        endAnimation(holder)
        pendingRemovals += holder
        return true
    }

    override fun animateAdd(holder: ViewHolder): Boolean {
        endAnimation(holder)
        prepareForAdd(holder)
        pendingAdditions += holder
        return true
    }

    override fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // Adding the current translation lets an interrupted move continue from where the view is
        // drawn, not from its layout place.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        endAnimation(holder)
        // Returning false with the finish already dispatched tells RecyclerView there is nothing
        // to run for this holder.
        if (startX == toX && startY == toY) {
            dispatchMoveFinished(holder)
            return false
        }
        // The view is drawn back at its old place through translation, and animateMoveImpl later
        // animates the translation to 0. Example: a move from y 100 to y 300 sets translationY to
        // -200.
        view.translationX = (startX - toX).toFloat()
        view.translationY = (startY - toY).toFloat()
        pendingMoves += Move(holder, startX, startY, toX, toY)
        return true
    }

    override fun animateChange(oldHolder: ViewHolder, newHolder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // A change that keeps the same holder runs as a move. Otherwise both holders are reported
        // finished straight away and false is returned, so nothing runs for them.
        if (oldHolder === newHolder) return animateMove(oldHolder, fromX, fromY, toX, toY)
        dispatchChangeFinished(oldHolder, true)
        dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun runPendingAnimations() {
        val removals = pendingRemovals.isNotEmpty()
        val moves = pendingMoves.isNotEmpty()
        // Example: with removeDuration 120 and moveDuration 250 and both kinds pending, moves wait
        // 120 ms and adds wait 370 ms. With neither pending, both delays are 0.
        moveDelay = if (removals) removeDuration else 0L
        addDelay = moveDelay + if (moves) moveDuration else 0L
        pendingRemovals.forEach {
            removeAnimations += it
            animateRemoveImpl(it)
        }
        pendingRemovals.clear()
        // Moves enter moveAnimations inside animateMoveImpl, not here.
        pendingMoves.forEach(::animateMoveImpl)
        pendingMoves.clear()
        pendingAdditions.forEach {
            addAnimations += it
            animateAddImpl(it)
        }
        pendingAdditions.clear()
    }

    private fun animateMoveImpl(move: Move) {
        val holder = move.holder
        moveAnimations += holder
        ViewCompat.animate(holder.itemView).translationX(0f).translationY(0f).setDuration(moveDuration)
            .setStartDelay(moveDelay).setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) = dispatchMoveStarting(holder)
                // Cancel only returns the view to its resting place. The finished callback comes
                // from finish or endAnimation, whichever first removes the holder from its set.
                override fun onAnimationCancel(view: View) {
                    view.translationX = 0f
                    view.translationY = 0f
                }
                override fun onAnimationEnd(view: View) = finish(view, holder, moveAnimations) { dispatchMoveFinished(it) }
            }).start()
    }

    override fun endAnimation(item: ViewHolder) {
        ViewCompat.animate(item.itemView).cancel()
        // The non-short-circuit or clears both the pending list and the running set; || would
        // leave a pending holder in moveAnimations.
        if (pendingMoves.removeAll { it.holder === item } or moveAnimations.remove(item)) finishPending(item) { dispatchMoveFinished(it) }
        if (pendingRemovals.remove(item) or removeAnimations.remove(item)) finishPending(item) { dispatchRemoveFinished(it) }
        if (pendingAdditions.remove(item) or addAnimations.remove(item)) finishPending(item) { dispatchAddFinished(it) }
        // May report the batch done when this holder was the last one.
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        (pendingMoves.map { it.holder } + pendingRemovals + pendingAdditions +
            removeAnimations + addAnimations + moveAnimations).forEach(::endAnimation)
    }

    /**
     * Pending lists count too, so a batch is done only after runPendingAnimations has emptied them
     * and every started animation has finished.
     */
    override fun isRunning() = pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() || pendingMoves.isNotEmpty() ||
        removeAnimations.isNotEmpty() || addAnimations.isNotEmpty() || moveAnimations.isNotEmpty()

    private fun finishPending(holder: ViewHolder, dispatch: (ViewHolder) -> Unit) {
        // translationY is cleared here in any case; any other offset, including a queued move's
        // translationX, is left to resetTranslation.
        holder.itemView.translationY = 0f
        resetTranslation(holder)
        dispatch(holder)
    }

    private fun finish(view: View, holder: ViewHolder, running: MutableSet<ViewHolder>, dispatch: (ViewHolder) -> Unit) {
        // The animator belongs to the view, so without this the listener would be called again for
        // the view's next animation.
        ViewCompat.animate(view).setListener(null)
        view.translationY = 0f
        resetTranslation(holder)
        // The remove guard makes the finished callback fire once, even when both finish and
        // endAnimation reach this holder.
        if (running.remove(holder)) dispatch(holder)
        dispatchFinishedWhenDone()
    }

    private fun dispatchFinishedWhenDone() {
        // Runs after every finish and endAnimation, so the batch-done callback fires when the last
        // list or set empties.
        if (!isRunning) dispatchAnimationsFinished()
    }

    /**
     * Subclasses pass this to their animator in animateAddImpl; it is open so they can extend it.
     */
    open inner class AddAnimationListener(private val holder: ViewHolder) : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) = dispatchAddStarting(holder)
        override fun onAnimationCancel(view: View) = resetTranslation(holder)
        override fun onAnimationEnd(view: View) = finish(view, holder, addAnimations) { dispatchAddFinished(it) }
    }

    open inner class RemoveAnimationListener(private val holder: ViewHolder) : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) = dispatchRemoveStarting(holder)
        override fun onAnimationCancel(view: View) = resetTranslation(holder)
        override fun onAnimationEnd(view: View) = finish(view, holder, removeAnimations) { dispatchRemoveFinished(it) }
    }
}
