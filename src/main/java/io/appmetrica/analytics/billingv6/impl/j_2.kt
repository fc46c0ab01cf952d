package io.appmetrica.analytics.billingv6.impl

import java.util.Collections

/** The listeners and callbacks still waiting for an answer from the billing client. */
class j_2 {
    @JvmField val b: MutableSet<Any> = Collections.synchronizedSet(LinkedHashSet())

    fun a(pending: Any) {
        b.remove(pending)
    }
}
