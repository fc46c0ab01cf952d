/*
 * Reports true when the adapter has zero items, reading itemCount on each access.
 */
package app.ui.helpers

import androidx.recyclerview.widget.RecyclerView

val RecyclerView.Adapter<*>.isEmpty: Boolean
    get() = itemCount == 0
