/*
 * Builds a callback that, when run, applies an optional format id to a phone model and refreshes
 * the title view's phone field. It then replaces the matching entry in a caller-owned map with the
 * view's current entry of the same model name. initManager only registers the model and listener
 * with the view, without the field setup.
 */
package com.norneno.domain.managers

import android.view.View
import com.norneno.presentation.base.view.titlelist.TitleListView
import phone.PhoneModel
import input.InputView

class FlagListManager {
    fun getListener(
            phoneModel: PhoneModel,
            titleView: TitleListView,
            listener: () -> Unit,
            parentView: View?,
            currValues: MutableMap<PhoneModel, InputView>,
            formatId: (() -> String)? = null
    ): () -> Unit {
        return {
            phoneModel.phoneFormatId = formatId?.invoke()
            titleView.setupPhoneField(phoneModel, parentView)

            titleView.initPhoneModel(phoneModel, listener)
            titleView.updatePhoneField(phoneModel)

            var phoneEntry: Pair<PhoneModel, InputView>? = null
            // Finds the view's entry whose model name matches; the first match wins, and it stays
            // null if none does.
            for (entry in titleView.inputViews) {
                if (entry.key.modelName == phoneModel.modelName) {
                    phoneEntry = entry.key to entry.value
                    break
                }
            }

            val newMap = mutableMapOf<PhoneModel, InputView>()

            // Other entries are copied unchanged; without a view match, matching entries are kept
            // too.
            for (entry in currValues) {

                if (entry.key.modelName == phoneModel.modelName && phoneEntry != null) {
                    newMap[phoneEntry.first] = phoneEntry.second
                } else {
                    newMap[entry.key] = entry.value
                }
            }

            // Clearing and refilling updates the caller's own map instance in place.
            currValues.clear()
            currValues.putAll(newMap)
        }
    }

    fun initManager(
            phoneModel: PhoneModel,
            titleView: TitleListView,
            listener: () -> Unit
    ) {
        titleView.initPhoneModel(phoneModel, listener)
    }

}
