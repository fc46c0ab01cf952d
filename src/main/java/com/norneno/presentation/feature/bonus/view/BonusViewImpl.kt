/*
 * Adds nothing to LinearLayout; the two-argument constructor lets inflation build it.
 */
package com.norneno.presentation.feature.bonus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BonusViewImpl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
