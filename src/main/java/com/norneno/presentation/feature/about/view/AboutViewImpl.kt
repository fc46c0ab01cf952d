/*
 * A LinearLayout with no behaviour of its own, built by layout inflation.
 */
package com.norneno.presentation.feature.about.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AboutViewImpl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
