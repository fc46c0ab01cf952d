/*
 * A FrameLayout adding nothing; it has the constructor layout inflation uses.
 */
package com.norneno.presentation.feature.menu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BasketButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
