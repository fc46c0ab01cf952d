/*
 * Delivery states a chat message can report to its sender.
 */
package com.norneno.data.dto.chat

enum class MessageStatus {
    SENT, DELIVERED, READED
}
