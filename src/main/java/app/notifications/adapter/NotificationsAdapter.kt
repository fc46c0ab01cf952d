package app.notifications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.Notification
import com.norneno.data.pref.LocationPref
import ru.NorneNo.ApatityTrisousa.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The notifications list: title, text and date a row. A tap hands the row's notification to the
 * click listener, except while a list load runs.
 */
class NotificationsAdapter : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {
    private val items = mutableListOf<Notification>()
    private var loaded = true
    private var onItemClick: ((Notification?) -> Unit)? = null

    fun setItems(notifications: List<Notification>?) {
        items.clear()
        notifications?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addItems(notifications: List<Notification>?) {
        if (notifications.isNullOrEmpty()) return
        val start = items.size
        items.addAll(notifications)
        notifyItemRangeInserted(start, notifications.size)
    }

    /**
     * The list holds the first page only: every list load asks for it and replaces the rows.
     */
    fun getPage(): Int = 0

    /**
     * False while a list load runs (taps are ignored then), true once it has come.
     */
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setOnItemClickListener(listener: (Notification?) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById<TextView>(R.id.notification_title)!!
        private val text: TextView = view.findViewById<TextView>(R.id.notification_text)!!
        private val date: TextView = view.findViewById<TextView>(R.id.notification_date)!!

        fun bind(notification: Notification) {
            title.text = notification.title
            text.text = notification.text
            date.text = notification.date?.let { SimpleDateFormat(LocationPref.dateFormat, Locale.getDefault()).format(it) }
            itemView.setOnClickListener { if (loaded) onItemClick?.invoke(notification) }
        }
    }
}
