package io.appmetrica.analytics.billingv6.impl

/** Told when one update of purchases has finished, whatever its outcome. */
fun interface k_2 {
    fun onUpdateFinished()
}
