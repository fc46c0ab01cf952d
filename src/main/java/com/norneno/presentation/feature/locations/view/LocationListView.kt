/*
 * A LinearLayout with no members of its own, constructible from XML attributes.
 */
package com.norneno.presentation.feature.locations.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LocationListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
