package com.norneno.presentation.base.view.base

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class BaseEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : EditText(context, attrs, defStyleAttr)
