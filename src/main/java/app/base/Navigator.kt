package app.base

import com.norneno.data.dto.leftmenu.MenuTypeItem

/**
 * What a screen asks of the activity that hosts it (MainActivity).
 */
interface Navigator {
    fun open(type: MenuTypeItem)

    fun openLeftMenu()
}
