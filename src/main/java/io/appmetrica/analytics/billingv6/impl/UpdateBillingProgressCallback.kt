package io.appmetrica.analytics.billingv6.impl

/** Told when one update of purchases has finished, whatever its outcome. */
fun interface UpdateBillingProgressCallback {
    fun onUpdateFinished()
}
