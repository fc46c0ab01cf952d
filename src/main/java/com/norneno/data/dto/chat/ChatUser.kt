/*
 * Tells whether a chat message came from the client or an operator.
 */
package com.norneno.data.dto.chat

enum class ChatUser {
    CLIENT, OPERATOR
}
