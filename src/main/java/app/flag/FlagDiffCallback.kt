/*
 * DiffUtil callback: items with equal diffId are the same entry, and an equal hash means that
 * entry's content has not changed.
 */
package app.flag

import androidx.recyclerview.widget.DiffUtil

class FlagDiffCallback : DiffUtil.ItemCallback<FlagItem>() {
    override fun areItemsTheSame(oldItem: FlagItem, newItem: FlagItem): Boolean {
        return oldItem.diffId == newItem.diffId
    }

    override fun areContentsTheSame(oldItem: FlagItem, newItem: FlagItem): Boolean {
        return oldItem.hash == newItem.hash
    }
}
