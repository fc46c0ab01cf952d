package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryRecord
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable

/**
 * The product-details answer for the records of one history answer: on success the update
 * callback stores the infos; in every case it leaves the queue and the update finishes.
 */
class f_2(
    @JvmField val a: String,
    @JvmField val b: BillingClient,
    @JvmField val c: UtilsProvider,
    @JvmField val d: Runnable,
    @JvmField val e: List<PurchaseHistoryRecord>,
    @JvmField val f: j_2,
    @JvmField val g: k_2
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        c.workerExecutor.execute(object : SafeRunnable() {
            override fun runSafety() {
                if (result.responseCode == 0) {
                    d.run()
                }
                f.a(this@f_2)
                g.onUpdateFinished()
            }
        })
    }
}
