package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable

/**
 * Handles one purchase-history response: builds a BillingInfo per product and either finishes at
 * once or queries product details for the entries that need updating.
 */
class g_2(
    @JvmField val a: i_2,
    @JvmField val b: BillingResult,
    @JvmField val c: List<PurchaseHistoryRecord>?
) : SafeRunnable() {

    override fun runSafety() {
        val updater = a
        val billingResult = b
        val records = c
        // Response code 0 is BillingResponseCode.OK. A failed response or null record list only
        // reports that the update finished.
        if (billingResult.responseCode == 0 && records != null) {
            val billingInfos = LinkedHashMap<String, BillingInfo>()
            for (record in records) {
                for (productId in record.products) {
                    // Only "inapp" and "subs" map to known types; any other updater.d value gives
                    // UNKNOWN.
                    val productType = when (updater.d) {
                        "inapp" -> ProductType.INAPP
                        "subs" -> ProductType.SUBS
                        else -> ProductType.UNKNOWN
                    }
                    val info = BillingInfo(productType, productId, record.purchaseToken, record.purchaseTime, 0L)
                    // Keyed by product id, so when several records list the same product, the
                    // later record overwrites the earlier one while the key keeps its first
                    // position in insertion order.
                    billingInfos[info.productId] = info
                }
            }
            val billingInfoToUpdate = updater.c.updatePolicy
                .getBillingInfoToUpdate(updater.a, billingInfos, updater.c.billingInfoManager)
            // Nothing to update, so no details query is made and the listener finishes in the same
            // run.
            if (billingInfoToUpdate.isEmpty()) {
                m_2.a(billingInfos, billingInfoToUpdate, updater.d, updater.c.billingInfoManager)
                updater.f.onUpdateFinished()
            } else {
                val productIds = billingInfoToUpdate.keys.toList()
                val listener = updater.f
                val infoUpdateCallback = h_2(billingInfos, billingInfoToUpdate, updater)
                val queue = updater.e
                val detailsCallback = f_2(updater.d, updater.b, updater.c, infoUpdateCallback, records, queue, listener)
                queue.b.add(detailsCallback)
                // When updater.b is not ready, no query is sent: detailsCallback goes to
                // updater.e.a and the listener is told the update finished.
                if (updater.b.isReady) {
                    val billingClient = updater.b
                    val builder = QueryProductDetailsParams.newBuilder()
                    val productList = ArrayList<QueryProductDetailsParams.Product>(productIds.size)
                    for (id in productIds) {
                        productList.add(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                                .setProductType(updater.d).build()
                        )
                    }
                    billingClient.queryProductDetailsAsync(builder.setProductList(productList).build(), detailsCallback)
                } else {
                    updater.e.a(detailsCallback)
                    listener.onUpdateFinished()
                }
            }
        } else {
            updater.f.onUpdateFinished()
        }
        // Runs after every branch above, including the failure path.
        val owner = a
        owner.e.a(owner)
    }
}
