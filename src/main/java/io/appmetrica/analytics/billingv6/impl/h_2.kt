package io.appmetrica.analytics.billingv6.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo

/** Stores the infos of one history answer once their product details have come. */
class h_2(
    @JvmField val a: Map<String, BillingInfo>,
    @JvmField val b: Map<String, BillingInfo>,
    @JvmField val c: i_2
) : Runnable {

    override fun run() {
        m_2.a(a, b, c.d, c.c.billingInfoManager)
    }
}
