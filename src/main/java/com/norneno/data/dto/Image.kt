package com.norneno.data.dto

/**
 * An image on the server; its JSON form is the URL string (ImageSerializer).
 */
data class Image(val url: String? = null)
