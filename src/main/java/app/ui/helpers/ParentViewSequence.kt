package app.ui.helpers

import android.view.View

/**
 * Yields the view's parent, then its parent, up to the last one that is a View.
 */
internal class ParentViewSequence(private val view: View) : Sequence<View> {
    override fun iterator(): Iterator<View> =
        generateSequence(view.parent as? View) { it.parent as? View }.iterator()
}
