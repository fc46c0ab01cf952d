/*
 * A FrameLayout subclass without members, built from a context and XML attributes.
 */
package com.norneno.presentation.feature.pickup.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BranchAddressMapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
