/*
 * An empty LinearLayout subclass with no members, which XML inflation can construct.
 */
package com.norneno.presentation.feature.auth.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LoginViewImpl(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
