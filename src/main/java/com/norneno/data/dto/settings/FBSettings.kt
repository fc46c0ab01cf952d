package com.norneno.data.dto.settings

/**
 * The Facebook SDK's app id; its JSON form is the id string (FBSettingsSerializer).
 */
data class FBSettings(val appId: String? = null)
