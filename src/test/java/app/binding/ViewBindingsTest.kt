/*
 * For each listed name, the test loads app.binding.<name>Binding by reflection, inflates it into a
 * FrameLayout with attach set to true, and checks that every instance field is set. Then it takes
 * out each descendant that has an id, one at a time, calls the static bind on the root, and puts
 * the view back at its old index. A failure from bind must be a NullPointerException whose message
 * names an id that is absent from the tree.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.NorneNo.ApatityTrisousa.R
import support.views
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Every binding inflates its layout and finds its views (ProgressBarBinding through the
 * layouts that include it); with any one view taken out, bind names an id that is really missing.
 */
@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    @Test
    fun everyBindingInflatesItsLayoutAndNamesAMissingView() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val names = listOf("About", "Additional", "AddressDetails", "AddressList", "Basket", "Bonuses", "BottomDialog",
            "BranchAddressesMap", "DeveloperSettings", "GeoSearch", "GeolocationDialog", "GeolocationHuaweiMap",
            "HeaderLeftMenu", "History", "ListItemAdditionalHeader", "ListItemLeftMenu", "ListItemSocials", "LocationList",
            "Login", "Modifiers", "NewCandidate", "PickupAddress", "SearchLocation", "Vacancies", "VacancyDetails")
        for (name in names) {
            val type = Class.forName("app.binding.${name}Binding")
            val parent = FrameLayout(context)
            // The static inflate(LayoutInflater, ViewGroup, boolean) is looked up with the
            // primitive boolean class, because the boxed class would not match that signature.
            val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, LayoutInflater.from(context), parent, true) as ViewBinding
            val root = binding.root
            assertSame(name, parent, root.parent)
            // Static fields are filtered out because get(binding) reads instance fields, and each
            // instance field must be non-null after inflate.
            type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
            var named = 0
            // The root and views without an id are never removed, so each removal takes away a
            // view that bind could look up by id.
            for (view in views(root).filter { it !== root && it.id != View.NO_ID }) {
                val group = view.parent as ViewGroup
                // The index is kept so the view goes back in its old place, and every later
                // removal starts from the intact tree.
                val index = group.indexOfChild(view)
                group.removeView(view)
                val error = try {
                    // bind is static, so invoke gets null as receiver. A throw comes wrapped in
                    // InvocationTargetException and cause unwraps it. A bind that succeeds gives
                    // null.
                    type.getMethod("bind", View::class.java).invoke(null, root); null
                } catch (e: InvocationTargetException) { e.cause }
                if (error != null) {
                    val message = error.message.orEmpty()
                    assertTrue("$name: $error", error is NullPointerException && message.startsWith("Missing required view with ID: "))
                    // The resource name after "ID: " is turned back into an id, and no view with
                    // that id may be left in the tree. This proves the message names the view that
                    // was really taken out.
                    assertNull(message, root.findViewById(context.resources.getIdentifier(message.substringAfter("ID: "), null, null)))
                    named++
                }
                group.addView(view, index)
            }
            // named stays 0 for BranchAddressesMap and PickupAddress and must be above 0 for every
            // other binding: only those two survive every single removal.
            assertEquals(name, name == "BranchAddressesMap" || name == "PickupAddress", named == 0)
        }
    }
}
