/*
 * Shows the branch's menu as a list built in code: a toolbar with the burger button above a frame
 * in which the list and an error message overlap, with only one of them visible at a time.
 * MainActivity pushes the data in through showMenu or showError when the load ends, and
 * onViewCreated reads what the activity already holds, so a view made after the load still fills.
 * showMenu flattens the categories and foods into one list of rows for MenuAdapter, which makes a
 * title row for each String and a FoodItemView for each Food, and a tap on a food asks the
 * activity to open its modifiers.
 */
package com.norneno.presentation.feature.main.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.core.ToolbarTitle
import app.ui.helpers.ActivityFieldResources
import app.ui.helpers.dpToPx
import com.norneno.data.dto.foods.Food
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.di.component.AppComponent
import com.norneno.presentation.base.view.toolbar.FSToolbar
import com.norneno.presentation.base.view.toolbar.FSToolbarBurger
import com.norneno.presentation.feature.menu.view.FoodItemView
import ru.NorneNo.ApatityTrisousa.R

/**
 * The first screen: the branch's categories, each followed by its foods as FoodItemView rows, where
 * a food's parameter is chosen. The branch comes from MainActivity; a tap on a food opens its
 * modifiers with that parameter.
 */
class MenuFragment : BaseFragment() {
    /**
     * Held only between onCreateView and onDestroyView; the show methods are no-ops while these
     * are null.
     */
    private var toolbar: FSToolbar? = null
    private var recycler: RecyclerView? = null
    private var message: TextView? = null

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = FSToolbar(context).apply {
            addView(FSToolbarBurger(context), FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        }
        val recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val message = TextView(context).apply { gravity = Gravity.CENTER }
        this.toolbar = toolbar
        this.recycler = recycler
        this.message = message
        val content = FrameLayout(context).apply {
            addView(recycler, MATCH_PARENT, MATCH_PARENT)
            addView(message, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The toolbar takes a fixed height and the content, with a weight of 1, takes the
            // rest.
            addView(toolbar, MATCH_PARENT, context.dpToPx(56))
            addView(content, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar)
        // Outside MainActivity nothing is shown. With neither data nor an error yet, the
        // activity's callback fills the view later.
        val main = activity as? MainActivity ?: return
        main.branchData?.let { showMenu(it) } ?: main.branchError?.let { showError() }
    }

    override fun onStart() {
        super.onStart()
        // The title is set on each start, so it follows the current activity field.
        ToolbarTitle.setTitle(getString(ActivityFieldResources.getTitleRes(SettingsPref.activityField)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the list drop its holders along with the view.
        recycler?.adapter = null
        toolbar = null
        recycler = null
        message = null
    }

    /** Categories in their order, each with its foods; foods of no listed category come last. */
    fun showMenu(data: BranchDataResponse) {
        // Example: categories A (index 2, id 5) and B (index 1, id 7), and foods f1 in 5, f2 in 9
        // and f3 in 7, give the rows "B", f3, "A", f1, f2. A category with no foods gets no title.
        val foods = data.getItems().orEmpty()
        val categories = data.data?.categoryFoods.orEmpty().sortedBy { it.index }
        val rows = mutableListOf<Any>()
        categories.forEach { category ->
            val categoryFoods = foods.filter { it.categoryId == category.id }
            if (categoryFoods.isNotEmpty()) {
                rows.add(category.name.orEmpty())
                rows.addAll(categoryFoods)
            }
        }
        val listed = categories.map { it.id }.toSet()
        // Foods whose category is unlisted come last, with no title above them.
        rows.addAll(foods.filter { it.categoryId !in listed })
        message?.visibility = View.GONE
        recycler?.visibility = View.VISIBLE
        // A new adapter is built for each call, so fresh data replaces the whole list.
        recycler?.adapter = MenuAdapter(rows) { food -> (activity as? MainActivity)?.openModifiers(food) }
    }

    fun showError() {
        recycler?.visibility = View.GONE
        message?.visibility = View.VISIBLE
        message?.setText(R.string.error_loading)
    }

    /** Rows are category names (String) and foods. */
    private class MenuAdapter(
        private val rows: List<Any>,
        private val onFood: (Food) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = rows.size

        /**
         * The type comes from the row's class: anything but a Food is drawn as a title.
         */
        override fun getItemViewType(position: Int) = if (rows[position] is Food) FOOD else TITLE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val view = if (viewType == FOOD) FoodItemView(context) else TextView(context).apply {
                val padding = context.dpToPx(16)
                setPadding(padding, padding, padding, context.dpToPx(4))
                textSize = 20f
                setTypeface(typeface, Typeface.BOLD)
            }
            // Set here because the view is made without a parent and has no layout params yet.
            view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val row = rows[position]) {
                is Food -> (holder.itemView as FoodItemView).apply {
                    // Binding with the default interactive flag makes the parameter chips tappable
                    // on the menu.
                    bind(row)
                    // Set on every bind, so a recycled view opens its current food.
                    setOnClickListener { onFood(row) }
                }
                else -> (holder.itemView as TextView).text = row as String
            }
        }

        companion object {
            private const val TITLE = 0
            private const val FOOD = 1
        }
    }
}
