/*
 * A LinearLayout that declares nothing beyond the constructor inflation calls.
 */
package com.norneno.presentation.feature.search.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SearchLocationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
