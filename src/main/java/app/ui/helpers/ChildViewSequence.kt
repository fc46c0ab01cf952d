/*
 * Iterates a view's direct children in index order, giving an empty sequence for views that are
 * not ViewGroups. Each iterator() call builds a fresh iterator, so the sequence can be walked more
 * than once. The child count is captured when the iterator is created. A later add or removal
 * makes the next hasNext or next throw ConcurrentModificationException.
 */
package app.ui.helpers

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class ChildViewSequence(private val view: View) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return (view as? ViewGroup)?.let(::ChildViewIterator) ?: emptyList<View>().iterator()
    }

    private class ChildViewIterator(private val group: ViewGroup) : Iterator<View> {
        private var index = 0
        /**
         * Only changes in the count are caught. Reordering or replacing children while keeping the
         * same count goes unnoticed.
         */
        private val expectedCount = group.childCount

        // Fails fast when children are added or removed while iterating.
        private fun checkCount() {
            if (expectedCount != group.childCount) {
                throw ConcurrentModificationException()
            }
        }

        /**
         * next goes through hasNext, so it runs the count check before advancing.
         */
        override fun hasNext() = checkCount().let { index < expectedCount }

        override fun next(): View {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            return group.getChildAt(index++)
        }
    }
}
