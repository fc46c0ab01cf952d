/*
 * Shows a chat message's time and, for messages sent by the client, a delivered or read status
 * icon. The layout is inflated in init, and bindMessage then sets the icon visibility, the tint
 * colors and the time text from the given message.
 */
package com.norneno.presentation.feature.chat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AttrRes

import com.norneno.data.dto.chat.ChatUser
import com.norneno.data.dto.chat.Message
import com.norneno.data.dto.chat.MessageStatus
import com.norneno.domain.managers.DateMapper
import com.google.android.material.color.MaterialColors

import app.ui.helpers.bindView

import ru.NorneNo.ApatityTrisousa.R

class MessageDateStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val statusTimeForm: LinearLayout by bindView(R.id.message_time_status)
    private val statusDelivered: ImageView by bindView(R.id.message_status_delivered)
    private val statusRead: ImageView by bindView(R.id.message_status_read)
    private val timeMessage: TextView by bindView(R.id.message_time)

    init {
        View.inflate(context, R.layout.custom_chat_message_date_and_status, this)
    }

    /**
     * A null model counts as not from the client, so both icons are hidden and the time gets the
     * colorButtonText color. Example: a client message with status READED shows only the read
     * icon.
     */
    fun bindMessage(model: Message?) {
        val fromClient = model?.from == ChatUser.CLIENT
        statusDelivered.visibility = if (fromClient && model?.status == MessageStatus.DELIVERED) View.VISIBLE else View.GONE
        statusRead.visibility = if (fromClient && model?.status == MessageStatus.READED) View.VISIBLE else View.GONE

        if (fromClient) {
            // Color.BLACK is the fallback when the theme does not resolve the attribute.
            val textColor = MaterialColors.getColor(context, R.attr.colorMainText, Color.BLACK)
            statusDelivered.setColorFilter(textColor)
            statusRead.setColorFilter(textColor)
            timeMessage.setTextColor(textColor)
        } else {
            val textColor = MaterialColors.getColor(context, R.attr.colorButtonText, Color.BLACK)
            timeMessage.setTextColor(textColor)
        }

        // The 0.7 alpha applies to the whole time and status row on every bind.
        statusTimeForm.alpha = 0.7f
        // A null date leaves whatever time text the view already had.
        model?.date?.let { timeMessage.text = DateMapper.getFormattedTime(it) }
    }
}
