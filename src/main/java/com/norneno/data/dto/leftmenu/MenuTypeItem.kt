package com.norneno.data.dto.leftmenu

/**
 * What the left menu and the shortcuts open.
 */
enum class MenuTypeItem {
    MENU, SALE, ORDER_HISTORY, PHONE, NOTIFICATIONS
}
