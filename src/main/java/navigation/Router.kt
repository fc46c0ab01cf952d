package navigation

import android.widget.Toast
import cart.AddItemRequest
import com.norneno.domain.App
import com.norneno.domain.managers.SpecialOfferManager

/** The app's router for actions that reach past one screen (App.router). */
class Router {

    /** Puts the request's item in the basket with its count; [showMessage] toasts its name. */
    fun addItem(request: AddItemRequest, showMessage: Boolean) {
        request.item.setCount(request.count)
        SpecialOfferManager.basket.addItem(request.item)
        if (showMessage) {
            Toast.makeText(App.instance, request.item.name, Toast.LENGTH_SHORT).show()
        }
    }
}
