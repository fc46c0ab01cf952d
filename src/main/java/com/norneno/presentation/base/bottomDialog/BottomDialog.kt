/*
 * A bottom sheet fragment whose content view and button block live only in fields set by create,
 * not in arguments, so a sheet that the system recreates dismisses itself. onCreateView moves the
 * content into the layout and builds one PrimaryButtonView for each DialogBuilder button. It then
 * applies the disabled tags. onStart opens the sheet fully. A lifecycle observer dismisses the
 * sheet when its owner is destroyed.
 */
package com.norneno.presentation.base.bottomDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.binding.BottomDialogBinding
import app.ui.helpers.childViews
import app.ui.helpers.dpToPx
import app.ui.helpers.setViewEnabled
import app.ui.helpers.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norneno.presentation.base.view.PrimaryButtonView
import dialog.DialogBuilder

/**
 * A bottom sheet holding a content view above the buttons a DialogBuilder block adds. Each button
 * runs its click and then dismisses the sheet. Tapping the top line dismisses a cancelable one.
 */
class BottomDialog : BottomSheetDialogFragment() {
    private var content: View? = null
    private var block: (DialogBuilder.() -> Unit)? = null
    private var binding: BottomDialogBinding? = null
    /**
     * Outlives binding, so applyEnabled can apply the tags again each time the buttons are
     * rebuilt.
     */
    private val disabledTags = mutableSetOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the system without its content view: nothing to show.
        val content = content
        if (content == null) {
            dismissAllowingStateLoss()
            return null
        }
        // The same content view is reused each time the view is rebuilt, so it is first taken out
        // of any old parent. Adding a view that still has a parent throws.
        val binding = BottomDialogBinding.inflate(inflater, container, false)
        (content.parent as? ViewGroup)?.removeView(content)
        binding.bottomDialogContentContainer.addView(content)
        // The block runs on a fresh builder each time the view is made, so the buttons are rebuilt
        // rather than kept.
        val builder = DialogBuilder(inflater.context).apply { block?.invoke(this) }
        builder.buttons.forEach { button ->
            val view = PrimaryButtonView(inflater.context)
            view.text = button.label(inflater.context)
            // The tag links the button to setSelectButtonEnabled; a button without a String tag is
            // never disabled by it.
            view.tag = button.tag
            view.setOnClickListener {
                // The click runs before dismiss, so it still sees the open dialog. Every button
                // then closes the sheet, whatever its click did.
                button.onClick()
                dismiss()
            }
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = inflater.context.dpToPx(8)
            binding.bottomDialogButtonContainer.addView(view, params)
        }
        // With no buttons the container is gone, and only the content shows.
        binding.bottomDialogButtonContainer.setVisibleOrGone(builder.buttons.isNotEmpty())
        binding.bottomDialogLine.setOnClickListener { if (isCancelable) dismiss() }
        this.binding = binding
        // Applies tags set before the view existed, for example setSelectButtonEnabled(false, tag)
        // called right after create.
        applyEnabled()
        return binding.root
    }

    /**
     * Expanded on each start, so tall content shows whole instead of stopping at the peek height.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        // Detaches the content so the old layout does not keep it as a child when onCreateView
        // adds it again.
        binding?.bottomDialogContentContainer?.removeAllViews()
        binding = null
        super.onDestroyView()
    }

    /** Enables or disables the buttons added with this tag; kept for buttons not yet shown. */
    fun setSelectButtonEnabled(enabled: Boolean, tag: String) {
        if (enabled) disabledTags.remove(tag) else disabledTags.add(tag)
        applyEnabled()
    }

    private fun applyEnabled() {
        binding?.bottomDialogButtonContainer?.childViews()?.forEach { button ->
            (button.tag as? String)?.let { button.setViewEnabled(it !in disabledTags) }
        }
    }

    companion object {
        /**
         * The owner is the activity or fragment (or its view) that shows the dialog: the dialog
         * goes when the owner is destroyed.
         */
        fun create(content: View, owner: LifecycleOwner, cancelable: Boolean, block: (DialogBuilder.() -> Unit)?): BottomDialog {
            val dialog = BottomDialog()
            dialog.content = content
            dialog.block = block
            dialog.isCancelable = cancelable
            // Dismisses only while the dialog is added, so an owner destroyed after the sheet has
            // closed changes nothing. The dismiss allows state loss because the owner may already
            // have saved its state.
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onOwnerDestroyed() {
                    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                }
            })
            return dialog
        }

        /**
         * Creates the sheet and shows it under the tag "BottomDialog" in one call.
         */
        fun show(
            content: View,
            fragmentManager: FragmentManager,
            owner: LifecycleOwner,
            cancelable: Boolean,
            block: (DialogBuilder.() -> Unit)?,
        ): BottomDialog = create(content, owner, cancelable, block).also { it.show(fragmentManager, "BottomDialog") }
    }
}
