/*
 * Runs on the worker executor with one purchase-history answer and turns each record's products
 * into BillingInfo entries keyed by product id. The update policy picks which entries must be
 * sent. If it picks none, storage is written at once and the progress callback is told the update
 * finished. Otherwise a ProductDetailsResponseListenerImpl, given an UpdateStorageRunnable, waits
 * in the connection holder while product details are queried for the picked ids. Whichever branch
 * runs, the history listener leaves the holder at the end.
 */
package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable

class PurchaseHistoryResponseRunnable(
    @JvmField val historyListener: PurchaseHistoryResponseListenerImpl,
    @JvmField val billingResult: BillingResult,
    @JvmField val purchaseHistoryRecords: List<PurchaseHistoryRecord>?
) : SafeRunnable() {

    override fun runSafety() {
        // A failed response or null record list only reports that the update finished.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseHistoryRecords != null) {
            val billingInfos = LinkedHashMap<String, BillingInfo>()
            for (record in purchaseHistoryRecords) {
                // A record can name several products, and each one gets its own entry with that
                // record's token and time.
                for (productId in record.products) {
                    // Only "inapp" and "subs" map to known types; any other type gives
                    // UNKNOWN.
                    val productType = when (historyListener.type) {
                        "inapp" -> ProductType.INAPP
                        "subs" -> ProductType.SUBS
                        else -> ProductType.UNKNOWN
                    }
                    val info = BillingInfo(productType, productId, record.purchaseToken, record.purchaseTime, 0L)
                    // Keyed by product id, so a later record naming the same product replaces the
                    // earlier entry: records A then B, both holding p1, leave only B's entry for
                    // p1.
                    billingInfos[info.productId] = info
                }
            }
            val billingInfoToUpdate = historyListener.utilsProvider.updatePolicy
                .getBillingInfoToUpdate(historyListener.config, billingInfos, historyListener.utilsProvider.billingInfoManager)
            // With nothing picked, every entry keeps the send time already stored for its product,
            // or its own if none is stored.
            if (billingInfoToUpdate.isEmpty()) {
                StorageUpdater.updateStorage(
                    billingInfos, billingInfoToUpdate, historyListener.type, historyListener.utilsProvider.billingInfoManager
                )
                historyListener.updateBillingProgressCallback.onUpdateFinished()
            } else {
                val productIds = billingInfoToUpdate.keys.toList()
                val listener = historyListener.updateBillingProgressCallback
                val infoUpdateCallback = UpdateStorageRunnable(billingInfos, billingInfoToUpdate, historyListener)
                val connectionHolder = historyListener.billingLibraryConnectionHolder
                val detailsCallback = ProductDetailsResponseListenerImpl(
                    historyListener.type, historyListener.billingClient, historyListener.utilsProvider,
                    infoUpdateCallback, purchaseHistoryRecords, connectionHolder, listener
                )
                // Added before the query is sent, so the holder lists the details listener for as
                // long as its answer is awaited.
                connectionHolder.waitingListeners.add(detailsCallback)
                // When the billing client is not ready, no query is sent: detailsCallback is
                // removed from the waiting listeners and the listener is told the update finished.
                if (historyListener.billingClient.isReady) {
                    val builder = QueryProductDetailsParams.newBuilder()
                    val productList = ArrayList<QueryProductDetailsParams.Product>(productIds.size)
                    // Every product in the query has the same type as the history request.
                    for (id in productIds) {
                        productList.add(
                            QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                                .setProductType(historyListener.type).build()
                        )
                    }
                    historyListener.billingClient.queryProductDetailsAsync(builder.setProductList(productList).build(), detailsCallback)
                } else {
                    connectionHolder.removeListener(detailsCallback)
                    listener.onUpdateFinished()
                }
            }
        } else {
            historyListener.updateBillingProgressCallback.onUpdateFinished()
        }
        // This also runs while a details query is still pending, so from then on the holder lists
        // only the details listener.
        historyListener.billingLibraryConnectionHolder.removeListener(historyListener)
    }
}
