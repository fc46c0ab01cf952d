package com.norneno.presentation.base.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class BaseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : TextView(context, attrs, defStyleAttr)
