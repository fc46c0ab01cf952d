/*
 * Displays a special offer using separate portrait and landscape layouts. Both layouts are
 * inflated and bound up front, but only the one matching the current orientation is attached.
 * refreshLayout swaps them on attach and on configuration changes. Because bind writes the same
 * data into both layouts, a rotation needs no rebind.
 */
package com.norneno.presentation.feature.menu.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.AttrRes

import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.presentation.base.view.FSLinearLayout
import com.norneno.presentation.base.view.WebImageView
import com.norneno.presentation.base.view.base.BaseTextView

import app.ui.helpers.isPortrait
import app.ui.helpers.landscapeHeight
import app.ui.helpers.portraitHeight

import ru.NorneNo.ApatityTrisousa.R

import kotlin.math.roundToInt

class OfferBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both layouts are inflated with a null parent so they can be added to and removed from this
     * frame later.
     */
    private val viewPortrait: View =
        LayoutInflater.from(context).inflate(R.layout.custom_view_offer_portrait, null)
    private val viewLandscape: View =
        LayoutInflater.from(context).inflate(R.layout.custom_view_offer_landscape, null)

    /**
     * Only the landscape layout's description container gets a maximum height.
     */
    private val descriptionContainer: FSLinearLayout =
        viewLandscape.findViewById(R.id.offerDescriptionContainer)

    private val imagePortrait: WebImageView = viewPortrait.findViewById(R.id.offerImage)
    private val imageLandscape: WebImageView = viewLandscape.findViewById(R.id.offerImage)

    private val namePortrait: BaseTextView = viewPortrait.findViewById(R.id.offerName)
    private val nameLandscape: BaseTextView = viewLandscape.findViewById(R.id.offerName)

    private val descriptionPortrait: BaseTextView = viewPortrait.findViewById(R.id.offerDescription)
    private val descriptionLandscape: BaseTextView = viewLandscape.findViewById(R.id.offerDescription)

    /**
     * Holds the orientation last applied by refreshLayout, which compares against it to skip
     * redundant swaps.
     */
    private var orientation = resources.configuration.orientation

    init {
        imagePortrait.setCornerRadius(25, 10)
        imageLandscape.setCornerRadius(25, 10)

        // The maximum height is 60% of the screen height for the orientation at construction, and
        // it is computed only once. Example: a height of 2000 gives 1200.
        descriptionContainer.setMaxHeight(
            ((if (context.isPortrait()) context.portraitHeight() else context.landscapeHeight()) * 0.6).roundToInt()
        )

        // force is needed because orientation already equals the current value; without it the
        // call would return before adding any view.
        refreshLayout(force = true)
        // Turning clipping off lets children draw outside this frame's bounds and padding.
        clipChildren = false
        clipToPadding  = false
    }

    // Swaps in the layout for the current orientation
    private fun refreshLayout(force: Boolean = false) {
        val newOrientation = resources.configuration.orientation
        if (newOrientation == orientation && !force) return
        orientation = newOrientation
        removeAllViews()

        // The choice uses context.isPortrait(), not newOrientation.
        val selectedView = if (context.isPortrait()) viewPortrait else viewLandscape
        addView(selectedView)
    }

    /**
     * A null name or description becomes an empty string, which clears any text left by a previous
     * offer.
     */
    fun bind(offer: SpecialOffer) {
        imagePortrait.setImage(offer.image, true, scaleType = ImageView.ScaleType.CENTER_CROP)
        imageLandscape.setImage(offer.image, true, scaleType = ImageView.ScaleType.CENTER_CROP)
        namePortrait.text = offer.name ?: ""
        nameLandscape.text = offer.name ?: ""
        descriptionPortrait.text = offer.description ?: ""
        descriptionLandscape.text = offer.description ?: ""
    }

    /**
     * Catches an orientation change that happened while the view was detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshLayout()
    }
}
