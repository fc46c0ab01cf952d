/*
 * The four ways a CategoryModifiers group lets its modifiers be picked.
 */
package com.norneno.data.dto.foods

enum class SelectType {
    ALL_ONE, ONE_ONE, ALL_UNLIMITED, ONE_UNLIMITED
}
