package menu.modifiers

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.foods.SelectType
import com.norneno.domain.command.GetBranchDataCommand
import com.norneno.presentation.base.view.toolbar.FSToolbarBack
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.main.activity.MenuFragment
import com.norneno.presentation.feature.main.activity.ModifiersFragment
import com.norneno.presentation.feature.menu.view.FoodItemView
import com.norneno.presentation.feature.modifiers.view.AbsModifierView
import com.norneno.presentation.feature.modifiers.view.TypeAllOneModifierItemView
import com.norneno.presentation.feature.modifiers.view.TypeUnlimitedModifierItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest

/** Job 3: a food opens fragment_modifiers; ModifiersAdapter's rows. */
@Config(qualifiers = "h3000dp")
class ModifiersTest : StandInTest() {
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        ShadowBuild.setDevice("generic")
        ShadowBuild.setProduct("generic")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.branchData != null }
        idle()
    }

    @Test
    fun aFoodOpensItsModifiers() {
        val menuRows = views(activity.window.decorView).filterIsInstance<FoodItemView>()
        assertEquals("Маргарита", texts(menuRows.first())[0])
        menuRows.first().performClick()
        idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container) as ModifiersFragment
        val root = screen.requireView()
        val list = root.findViewById<RecyclerView>(R.id.modifierRecycler)!!
        idleUntil { list.childCount > 0 }
        assertEquals("Маргарита", texts(list.getChildAt(0))[0])
        assertTrue(texts(list).containsAll(listOf("Соус", "Томатный", "Добавки", "Сыр", "Nutrition facts")))
        views(list).filterIsInstance<TypeUnlimitedModifierItemView>()[0].findViewById<View>(R.id.modifier_plus)!!.performClick()
        idle()
        assertTrue(texts(list).contains("16.0\nproteins, g"))
        val back = views(root).filterIsInstance<FSToolbarBack>()
        assertEquals(1, back.size)
        back[0].performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is MenuFragment)
    }

    @Test
    fun rowsDividersPricesAndCarriedCounts() {
        val food = answer(GetBranchDataCommand()).getItems()!![0]
        food.chosenParameter = food.parameters!![1]
        food.categoryModifiers!![1].modifiers!![0]!!.itemCount = 2
        val (list, adapter) = show(food)
        assertEquals(listOf(
            "FoodItemView: Маргарита", "desc", "title: Соус",
            "TypeOneModifierItemView: Томатный Free top", "TypeOneModifierItemView: Сливочный 40 ₽ bottom",
            "title: Добавки",
            "TypeUnlimitedModifierItemView: Сыр 70 ₽ 60 ₽ − 2 + top", "TypeUnlimitedModifierItemView: Грибы 40 ₽ + bottom",
            "title: Nutrition facts", "macros: 21.0\nproteins, g",
        ), rows(list))

        adapter.updateItems(listOf(
            CategoryModifiers(1, "Соус", SelectType.ALL_ONE, modifiers = listOf(Modifier(101, "Томатный"), null, Modifier(102, "Сливочный", 30.0), Modifier(107, "Острый", 15.0, 15.0))),
            CategoryModifiers(2, "Добавки", SelectType.ONE_UNLIMITED, modifiers = listOf(Modifier(103, "Сыр", 50.0))),
        ), false)
        idleUntil { list.getChildAt(3) is TypeAllOneModifierItemView && list.childCount == 10 }
        assertEquals(listOf(
            "TypeAllOneModifierItemView: Томатный Free top", "TypeAllOneModifierItemView: Сливочный 30 ₽",
            "TypeAllOneModifierItemView: Острый 15 ₽ bottom", "title: Добавки",
            "TypeUnlimitedModifierItemView: Сыр 50 ₽ − 2 + top bottom",
        ), rows(list).subList(3, 8))
    }

    @Test
    fun descriptionHidingIsRemembered() {
        val foods = answer(GetBranchDataCommand()).getItems()!!
        val (list, adapter) = show(foods[0])
        assertEquals("Add-ons count for each portion", texts(list.getChildAt(1))[0])
        list.getChildAt(1).findViewById<View>(R.id.hide)!!.performClick()
        idleUntil { adapter.itemCount == 9 && list.childCount == 9 }
        assertTrue("desc" !in rows(list))
        assertTrue("desc" !in rows(show(foods[0]).first))
        assertEquals("Add-ons count once", texts(show(foods[4]).first.getChildAt(1))[0])
        assertEquals(listOf("FoodItemView: Калифорния", "empty"), rows(show(foods[3]).first))
    }

    private fun show(food: Food): Pair<RecyclerView, ModifiersAdapter> {
        val adapter = ModifiersAdapter(food, object : AbsModifierView.ModifierListener {
            override fun onSelected(modifier: Modifier) {}
            override fun onSelectedWithCategory(categoryModifiers: CategoryModifiers, modifier: Modifier, callback: () -> Unit) = callback()
            override fun onDeselected(modifier: Modifier, callback: () -> Unit) = callback()
        }, {}, {}, interactive = false)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); itemAnimator = null; this.adapter = adapter }
        activity.addContentView(list, ViewGroup.LayoutParams(-1, -1))
        adapter.updateItems(food.categoryModifiers, false)
        idleUntil { adapter.itemCount > 0 && list.childCount == adapter.itemCount }
        return list to adapter
    }

    /** Each row: its kind, texts shown and, for modifiers, which corners are rounded. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        when (row) {
            is FoodItemView -> "FoodItemView: " + texts(row)[0]
            is AbsModifierView -> {
                val radii = (row.background as GradientDrawable).cornerRadii!!
                assertEquals(row.divider.visibility == View.VISIBLE, radii[4] == 0f)
                (listOf(row.javaClass.simpleName + ":") + texts(row) + listOfNotNull("top".takeIf { radii[0] > 0 }, "bottom".takeIf { radii[4] > 0 }))
                    .joinToString(" ")
            }
            else -> when (list.getChildViewHolder(row)) {
                is ModifiersAdapter.TitleViewHolder -> "title: " + texts(row)[0]
                is ModifiersAdapter.MacrosViewHolder -> "macros: " + texts(row)[0]
                is ModifiersAdapter.DescriptionViewHolder -> "desc"
                else -> "empty"
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }
}
