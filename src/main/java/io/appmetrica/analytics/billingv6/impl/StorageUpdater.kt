package io.appmetrica.analytics.billingv6.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.storage.BillingInfoManager

object StorageUpdater {
    /**
     * Saves [infos] to [manager]: the ones in [toUpdate] are sent now, the others keep the send
     * time already stored. The first "inapp" save marks the first in-app check.
     */
    @JvmStatic
    fun updateStorage(infos: Map<String, BillingInfo>, toUpdate: Map<String, BillingInfo>, type: String, manager: BillingInfoManager) {
        val now = System.currentTimeMillis() / 1000
        for (info in infos.values) {
            info.sendTime = if (toUpdate.containsKey(info.productId)) now else manager.get(info.productId)?.sendTime ?: info.sendTime
        }
        manager.update(infos)
        if (type == "inapp" && !manager.isFirstInappCheckOccurred) {
            manager.markFirstInappCheckOccurred()
        }
    }
}
