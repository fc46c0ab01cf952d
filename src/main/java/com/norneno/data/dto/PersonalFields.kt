package com.norneno.data.dto

/**
 * The personal info fields the shop asks for, by name; its JSON form is an array of the names
 * (PersonalFieldsSerializer).
 */
data class PersonalFields(val fields: List<String> = emptyList())
