/*
 * A bare LinearLayout adding nothing; its constructor is the one inflation calls.
 */
package com.norneno.presentation.feature.address.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AddressDetailsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
