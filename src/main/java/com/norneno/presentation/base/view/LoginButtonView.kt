package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet

/** The sign-in buttons (by phone, by Telegram). */
class LoginButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : PrimaryButtonView(context, attrs, defStyleAttr)
