/*
 * Names the two genders the app's data can hold.
 */
package com.norneno.data.dto

enum class Gender {
    MALE, FEMALE
}
