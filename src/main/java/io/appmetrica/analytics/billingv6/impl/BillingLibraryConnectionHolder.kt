package io.appmetrica.analytics.billingv6.impl

import java.util.Collections

/** The listeners and callbacks still waiting for an answer from the billing client. */
class BillingLibraryConnectionHolder {
    @JvmField val waitingListeners: MutableSet<Any> = Collections.synchronizedSet(LinkedHashSet())

    fun removeListener(listener: Any) {
        waitingListeners.remove(listener)
    }
}
