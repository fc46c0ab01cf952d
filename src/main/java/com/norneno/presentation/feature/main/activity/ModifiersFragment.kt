/*
 * Shows one food's modifiers: the food is looked up by the id passed in its arguments through
 * MainActivity.food, then drawn by ModifiersAdapter with a read-only header and its modifier
 * categories. When the branch holds no such food, the screen pops itself. The listener accepts
 * every change at once by running the callback it is given, so the rows redraw after each tap.
 */
package com.norneno.presentation.feature.main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.ModifiersBinding
import app.core.ToolbarTitle
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Modifier
import com.norneno.domain.di.component.AppComponent
import com.norneno.presentation.feature.modifiers.view.AbsModifierView
import menu.modifiers.ModifiersAdapter

/**
 * One food with its modifiers (fragment_modifiers): the food header with the parameter chosen on
 * the menu, then its modifier categories, priced by that parameter. The food comes from
 * MainActivity's branch by id.
 */
class ModifiersFragment : BaseFragment() {
    /**
     * Held only between onCreateView and onDestroyView.
     */
    private var binding: ModifiersBinding? = null

    /**
     * onSelected needs no answer; the other two run their callback right away so the list redraws.
     */
    private val listener = object : AbsModifierView.ModifierListener {
        override fun onSelected(modifier: Modifier) {}

        override fun onSelectedWithCategory(categoryModifiers: CategoryModifiers, modifier: Modifier, callback: () -> Unit) =
            callback()

        override fun onDeselected(modifier: Modifier, callback: () -> Unit) = callback()
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ModifiersBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The id comes from the arguments, so it survives recreation, but the food needs the
        // activity's data to be loaded.
        val food = (activity as? MainActivity)?.food(requireArguments().getInt(ARG_FOOD_ID))
        // Example: after recreation, before the new load ends, food returns null and the screen
        // closes.
        if (food == null) {
            parentFragmentManager.popBackStack()
            return
        }
        setupToolbar(binding.toolbar)
        ToolbarTitle.setTitle(food.name.orEmpty())
        // The header is read-only: the parameter is chosen on the menu, and the prices follow it.
        val adapter = ModifiersAdapter(food, listener, headerChangeListener = {}, needRedrawParametersListener = {}, interactive = false)
        binding.recycler.layoutManager = LinearLayoutManager(view.context)
        binding.recycler.adapter = adapter
        adapter.updateItems(food.categoryModifiers, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter and drops the binding so that no views outlive onDestroyView.
        binding?.recycler?.adapter = null
        binding = null
    }

    companion object {
        private const val ARG_FOOD_ID = "foodId"

        /**
         * The id travels in the arguments and not in a field, so the fragment manager can rebuild
         * it.
         */
        fun create(foodId: Int) = ModifiersFragment().apply { arguments = Bundle().apply { putInt(ARG_FOOD_ID, foodId) } }
    }
}
