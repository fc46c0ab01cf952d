package com.norneno.presentation.base.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class BaseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr)
