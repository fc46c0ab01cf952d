package com.norneno.data.dto.chat

import com.google.gson.annotations.SerializedName

/**
 * The body of the message statuses request: {"messages_ids": [1, 2]}.
 */
data class MessageStatusBody(@SerializedName("messages_ids") val messagesIds: List<Int> = emptyList())
