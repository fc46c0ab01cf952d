package com.norneno.presentation.base.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.ui.helpers.ThemeColors
import app.ui.helpers.dpToPx
import app.ui.helpers.setVisibleOrGone
import com.norneno.presentation.base.view.base.BaseTextView

/**
 * An empty-state notice on a raised card: a message and an optional button. The card and its
 * button share one click listener. Builds its own children.
 */
class ShadowNotifyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val messageView = BaseTextView(context).apply { gravity = Gravity.CENTER }
    private val buttonView = PrimaryButtonView(context).apply { setOnClickListener { this@ShadowNotifyButton.performClick() } }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = context.dpToPx(16)
        setPadding(padding, padding, padding, padding)
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(buttonView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = padding })
        elevation = context.dpToPx(4).toFloat()
        background = GradientDrawable().apply {
            cornerRadius = padding.toFloat()
            setColor(ThemeColors.getAttrColor(context, android.R.attr.colorBackground))
        }
    }

    /** A null button text leaves the button's text as it was. */
    fun setContent(message: String?, buttonText: String?) {
        messageView.text = message
        buttonText?.let { buttonView.text = it }
    }

    fun setButtonVisibility(visible: Boolean) = buttonView.setVisibleOrGone(visible)
}
