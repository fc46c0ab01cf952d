/*
 * Holds the image resource, click action and enabled state for an image view that may be attached
 * later or swapped, and applies that stored state to each view passed to setImageView.
 */
package app.ui

import app.ui.helpers.setViewEnabled
import com.norneno.presentation.base.view.base.BaseImageView

class ImageViewBinder {
    private var imageResource: Int = 0
    private var imageView: BaseImageView? = null
    private var onClick: (() -> Unit?)? = null
    private var enabled: Boolean = true

    fun setOnClickListener(onClick: (() -> Unit?)?) {
        this.onClick = onClick
        if (onClick == null) imageView?.setOnClickListener(null)
        else imageView?.setOnClickListener {
            this.onClick?.invoke()
        }
    }

    fun setImageRes(res: Int) {
        imageResource = res
        imageView?.setImageResource(res)
    }

    fun setImageView(view: BaseImageView?) {
        imageView = view
        imageView?.setImageResource(imageResource)
        imageView?.setViewEnabled(enabled)

        // The listener calls whatever onClick holds at click time and does nothing while it is
        // null.
        imageView?.setOnClickListener { onClick?.invoke() }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        imageView?.setViewEnabled(enabled)
    }
}
