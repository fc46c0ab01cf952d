/*
 * Runs MainActivity on a 3000dp-tall screen so that whole lists get child views. It opens a food's
 * modifiers screen from its menu row and checks what that screen's list shows. launch readies the
 * texts, waits for the branch and idles, so each test starts on the loaded menu. The open and rows
 * helpers work together: open taps a row and waits until every adapter item has a child view. rows
 * then turns each child into a line naming its kind, texts and rounded corners.
 */
package menu.modifiers

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.ResourceUtils
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.foods.SelectType
import com.norneno.presentation.base.view.toolbar.FSToolbarBack
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.main.activity.MenuFragment
import com.norneno.presentation.feature.main.activity.ModifiersFragment
import com.norneno.presentation.feature.menu.view.FoodItemView
import com.norneno.presentation.feature.modifiers.view.AbsModifierView
import com.norneno.presentation.feature.modifiers.view.TypeAllOneModifierItemView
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
import support.clearTranslations
import support.idleUntil
import support.texts
import support.views

/** A food's menu row opens fragment_modifiers (ModifiersFragment) with its chosen parameter. */
@Config(qualifiers = "h3000dp")
class ModifiersTest : StandInTest() {
    /**
     * Set anew for each test by launch.
     */
    private lateinit var activity: MainActivity

    @Before
    fun launch() {
        ShadowBuild.setDevice("generic")
        ShadowBuild.setProduct("generic")
        // The stand-in's translations (English here) come first, so no text changes under the test.
        clearTranslations()
        // The texts must already resolve before the activity builds its views.
        idleUntil { ResourceUtils.getString(R.string.general_free) == "Free" }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.branchData != null }
        idle()
    }

    @Test
    fun aFoodOpensItsModifiersWithTheParameterChosenOnTheMenu() {
        val row = menuRow("Маргарита")
        assertEquals(listOf("Маргарита", "Томаты, моцарелла, базилик", "450 ₽", "25 см", "30 см"), texts(row))
        // Choosing 30 см on the menu row raises its price from 450 ₽ to 590 ₽.
        views(row).first { it is TextView && it.text == "30 см" }.performClick()
        assertEquals("590 ₽", texts(menuRow("Маргарита"))[2])
        // The modifiers screen opens with the parameter chosen on the menu, so it also shows 590
        // ₽.
        val list = open("Маргарита")
        assertEquals(listOf("Маргарита", "Томаты, моцарелла, базилик", "590 ₽", "25 см", "30 см"), texts(list.getChildAt(0)))
        views(list.getChildAt(0)).first { it is TextView && it.text == "25 см" }.performClick()
        assertEquals("590 ₽", texts(list.getChildAt(0))[2])
        assertEquals(listOf(
            "FoodItemView: Маргарита", "desc", "title: Соус",
            "TypeOneModifierItemView: Томатный Free top", "TypeOneModifierItemView: Сливочный 40 ₽ bottom",
            "title: Добавки",
            "TypeUnlimitedModifierItemView: Сыр 70 ₽ 60 ₽ + top", "TypeUnlimitedModifierItemView: Грибы 40 ₽ + bottom",
            "title: Пищевая ценность", "macros: 11.0\nбелки, г",
        ), rows(list))
        // Row 6 is Сыр, because the food, description, title and two sauces come first. Its old
        // price is drawn struck through.
        val oldPrice = list.getChildAt(6).findViewById<TextView>(R.id.modifiers_old_cost)!!
        assertTrue(oldPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Adding one Сыр raises the macro shown from 11.0 to 16.0.
        list.getChildAt(6).findViewById<View>(R.id.modifier_plus)!!.performClick()
        idle()
        assertTrue(texts(list).contains("16.0\nбелки, г"))
        // The whole window has exactly one back button.
        val back = views(activity.window.decorView).filterIsInstance<FSToolbarBack>()
        assertEquals(1, back.size)
        back[0].performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is MenuFragment)
    }

    @Test
    fun dividersBaseParameterPricesAndCarriedCounts() {
        // A count set on the food's data before opening is carried into the row as − 2 +. With no
        // parameter chosen, prices follow the base parameter: Сливочный is 30 ₽ and Сыр 50 ₽,
        // against 40 ₽ and 60 ₽ for 30 см.
        activity.food(10)!!.categoryModifiers!![1].modifiers!![0]!!.itemCount = 2
        val list = open("Маргарита")
        assertEquals(listOf(
            "TypeOneModifierItemView: Томатный Free top", "TypeOneModifierItemView: Сливочный 30 ₽ bottom",
            "title: Добавки",
            "TypeUnlimitedModifierItemView: Сыр 70 ₽ 50 ₽ − 2 + top", "TypeUnlimitedModifierItemView: Грибы 40 ₽ + bottom",
        ), rows(list).subList(3, 8))

        (list.adapter as ModifiersAdapter).updateItems(listOf(
            CategoryModifiers(1, "Соус", SelectType.ALL_ONE, modifiers = listOf(Modifier(101, "Томатный"), null, Modifier(102, "Сливочный", 30.0), Modifier(107, "Острый", 15.0, 15.0))),
            CategoryModifiers(2, "Добавки", SelectType.ONE_UNLIMITED, modifiers = listOf(Modifier(103, "Сыр", 50.0))),
        ), false)
        // The null entry gets no row, so three sauces remain. Only the first and last rows of a
        // category are rounded, and a lone Сыр is rounded at both ends while still showing the
        // count 2.
        idleUntil { list.getChildAt(3) is TypeAllOneModifierItemView && list.childCount == 10 }
        assertEquals(listOf(
            "TypeAllOneModifierItemView: Томатный Free top", "TypeAllOneModifierItemView: Сливочный 30 ₽",
            "TypeAllOneModifierItemView: Острый 15 ₽ bottom", "title: Добавки",
            "TypeUnlimitedModifierItemView: Сыр 50 ₽ − 2 + top bottom",
        ), rows(list).subList(3, 8))
    }

    @Test
    fun descriptionHidingIsRemembered() {
        var list = open("Маргарита")
        assertEquals("Добавки считаются на каждую порцию", texts(list.getChildAt(1))[0])
        list.getChildAt(1).findViewById<View>(R.id.hide)!!.performClick()
        // Hiding the description drops its row, taking the list from ten items to nine.
        idleUntil { list.adapter!!.itemCount == 9 && list.childCount == 9 }
        assertTrue("desc" !in rows(list))
        activity.onBackPressed()
        idle()
        // The hidden state outlives leaving the screen, so reopening the same food still shows no
        // description.
        assertTrue("desc" !in rows(open("Маргарита")))
        activity.onBackPressed()
        idle()
        assertEquals("Добавки считаются один раз", texts(open("Морс клюквенный").getChildAt(1))[0])
        activity.onBackPressed()
        idle()
        // A food without modifiers shows its own row and one row of another kind.
        assertEquals(listOf("FoodItemView: Калифорния", "empty"), rows(open("Калифорния")))
    }

    /**
     * Returns the first FoodItemView whose first text is the name. If no such row is on screen,
     * first throws.
     */
    private fun menuRow(name: String) =
        views(activity.window.decorView).filterIsInstance<FoodItemView>().first { texts(it).firstOrNull() == name }

    /** Taps the food's menu row and waits for the modifiers screen's list. */
    private fun open(name: String): RecyclerView {
        menuRow(name).performClick()
        idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_container) as ModifiersFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.modifierRecycler)!!
        // Without item animations every child belongs to a current item, so the count check and
        // row texts match the adapter.
        list.itemAnimator = null
        idleUntil { list.adapter!!.itemCount > 0 && list.childCount == list.adapter!!.itemCount }
        return list
    }

    /** Each row: its kind, texts shown and, for modifiers, which corners are rounded. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        when (row) {
            is FoodItemView -> "FoodItemView: " + texts(row)[0]
            is AbsModifierView -> {
                // cornerRadii holds two values per corner, starting at the top-left. Index 0 is
                // the top-left corner and index 4 the bottom-right.
                val radii = (row.background as GradientDrawable).cornerRadii!!
                // The divider is expected to show exactly when the bottom corner is not rounded.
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

    /**
     * Runs every task posted to the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
