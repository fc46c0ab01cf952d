/*
 * Builds a complaint form with a text field and a send button. On API 30 and above, the field's
 * bottom margin follows the keyboard's final visibility after each insets animation. Earlier
 * versions use the field's focus instead. setOnSendListener hands the typed text to the caller on
 * each click.
 */
package com.norneno.presentation.feature.feedback.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.widget.Button
import android.widget.LinearLayout

import androidx.annotation.AttrRes

import com.norneno.presentation.base.view.base.BaseEditText

import util.DrawableHelper
import app.ui.helpers.bindView
import app.ui.helpers.dpToPx
import app.ui.helpers.setFixedHeight

import ru.NorneNo.ApatityTrisousa.R

class SendComplaintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        fun create(context: Context) : SendComplaintView = SendComplaintView(context)
    }


    private val feedbackText: BaseEditText by bindView(R.id.bs_complaint_text)
    private val sendButton: Button by bindView(R.id.bs_complaint_button)

    init {
        View.inflate(context, R.layout.bs_send_complaint, this)

        feedbackText.background = DrawableHelper.createBackground(context)
        feedbackText.setFixedHeight(595)

        // Move the text field up while the keyboard is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // DISPATCH_MODE_STOP stops the animation from being dispatched to child views.
            // onProgress returns the insets unchanged, so the margin changes only once, in onEnd,
            // where rootWindowInsets reports whether the keyboard ended up visible.
            setWindowInsetsAnimationCallback(object : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(insets: WindowInsets, runningAnimations: MutableList<WindowInsetsAnimation>): WindowInsets = insets
                override fun onEnd(animation: WindowInsetsAnimation) {
                    super.onEnd(animation)
                    setMarginBottom(rootWindowInsets.isVisible(WindowInsets.Type.ime()))
                }
            })
        } else {
            // Focus stands in for keyboard visibility here. The margin is added when the field
            // gains focus and removed only when it loses focus.
            feedbackText.setOnFocusChangeListener {_, hasFocus ->
                setMarginBottom(hasFocus)
            }
        }
    }

    /**
     * The cast requires the parent layout to supply MarginLayoutParams; otherwise it throws.
     * Assigning the params back is what makes the new margin take effect.
     */
    private fun setMarginBottom(show: Boolean) {
        val params = feedbackText.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (show) context.dpToPx(170) else 0
        feedbackText.layoutParams = params
    }

    /**
     * Each call replaces the previous click listener. The text is read at click time, not at
     * registration.
     */
    fun setOnSendListener(listener: (String) -> Unit) {
        sendButton.setOnClickListener { listener(feedbackText.text.toString()) }
    }
}
