package com.norneno.presentation.feature.main.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import app.ui.helpers.bindView

import ru.NorneNo.ApatityTrisousa.R

class SocialNetworkItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val imageView: ImageView by bindView(R.id.social_network_img)

    init {
        View.inflate(context, R.layout.custom_social_network_item, this)
    }

    /**
     * resId must be a drawable resource id, or getDrawable throws. A null theme means theme
     * attributes inside the drawable are not resolved.
     */
    fun setImageResource(resId: Int) {
        val drawable = resources.getDrawable(resId, null)
        imageView.setImageDrawable(drawable)
    }

}
