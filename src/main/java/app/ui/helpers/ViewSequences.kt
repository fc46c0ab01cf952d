/*
 * Wraps a view in ParentViewSequence or ChildViewSequence as lazy sequences.
 */
package app.ui.helpers

import android.view.View

fun View.parentViews(): Sequence<View> = ParentViewSequence(this)

fun View.childViews(): Sequence<View> = ChildViewSequence(this)
