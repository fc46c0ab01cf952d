/*
 * Holds one notification; since every field has a default, it can be built with no arguments.
 */
package com.norneno.data.dto

import java.util.Date

data class Notification(
    val id: Int = 0,
    val title: String? = null,
    val text: String? = null,
    val date: Date? = null,
    val image: Image? = null,
)
