package com.norneno.domain.exception

/**
 * The branch data came without a food list.
 */
class EmptyFoodException : RuntimeException("The branch has no foods")
