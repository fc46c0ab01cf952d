/*
 * One chat message; text, image, time, author and status may each be absent, and the id defaults
 * to 0.
 */
package com.norneno.data.dto.chat

import com.norneno.data.dto.Image
import java.util.Date

data class Message(
    val id: Int = 0,
    val text: String? = null,
    val image: Image? = null,
    val date: Date? = null,
    val from: ChatUser? = null,
    val status: MessageStatus? = null,
)
