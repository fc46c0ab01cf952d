/*
 * Shows phone formats as rows, each with a flag image and a country name. New lists go through
 * submitList to an AsyncListDiffer, which compares them with the previous list off the main thread
 * using FlagDiffCallback and then dispatches the changes to this adapter. Both getItemCount and
 * onBindViewHolder read the differ's current list, so they match what was last dispatched. The
 * adapter also stores the attached RecyclerView, and on detach it clears that reference and any
 * pending handler messages.
 */
package app.flag

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.bindView
import com.norneno.data.dto.locations.PhoneFormat
import com.norneno.presentation.base.view.WebImageView
import ru.NorneNo.ApatityTrisousa.R

class FlagListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val handler = Handler(Looper.getMainLooper())
    private var recyclerView: RecyclerView? = null
    private val diffCallback = FlagDiffCallback()
    /**
     * Given this adapter, the differ posts insert, remove, move and change notifications straight
     * to it.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_flag_item, parent, false)
        return FlagViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        (holder as FlagViewHolder).bind(item as PhoneFormat)
    }

    /**
     * getItemCount keeps reporting the previous list until the differ finishes comparing and
     * dispatches the new one.
     */
    fun submitList(formats: List<PhoneFormat>) = differ.submitList(formats)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        handler.removeCallbacksAndMessages(null)
    }

    override fun getItemCount() = currentList.size

    private val currentList get() = differ.currentList

    inner class FlagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val countryFlag: WebImageView by itemView.bindView<WebImageView>(R.id.country_flag)
        private val countryName: TextView by itemView.bindView<TextView>(R.id.country_name)

        fun bind(format: PhoneFormat) {
            countryFlag.loadImage(format.flag, true)
            countryName.text = format.name
        }
    }
}
