/*
 * Checks phone input built from the country formats that formats() writes to LocationPref before
 * each test. FlagListManager puts a field for a PhoneModel into a TitleListView, and typed digits
 * come back in the model's value in the country's mask. The listener from getListener rebuilds the
 * field when another country is chosen. The second test covers mask and regex lookup, pattern
 * application and validation, and PhoneFormatter's letter-digit mask on its own.
 */
package app.ui.util

import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import com.norneno.data.dto.locations.PhoneFormat
import com.norneno.data.pref.LocationPref
import com.norneno.domain.managers.FlagListManager
import com.norneno.domain.utility.PhoneFormatUtils
import com.norneno.presentation.base.view.titlelist.TitleListView
import input.InputView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import phone.PhoneModel
import ru.NorneNo.ApatityTrisousa.R

/** A phone field kept in its country's mask, switched to another country, and validated. */
@RunWith(RobolectricTestRunner::class)
class PhoneInputTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * "+7" followed by exactly ten digits.
     */
    private val ru = "\\+7\\d{10}"

    @Before
    fun formats() {
        // Each ? marks a digit slot; getPhoneFormatById returns the mask with those slots as
        // non-breaking spaces.
        LocationPref.phoneFormats = listOf(PhoneFormat("ru", "+7 (???) ???-??-??", ru), PhoneFormat("by", "+375 (??) ???-??-??", "\\+375\\d{9}"))
    }

    @Test
    fun phoneFieldFollowsTheMaskAndTheChosenCountry() {
        val list = TitleListView(context)
        val model = PhoneModel("phone", "ru")
        var changes = 0
        val manager = FlagListManager()
        manager.initManager(model, list) { changes++ }
        val field = list.inputViews.getValue(model)
        // Ten bare digits fill the ten slots of the ru mask, giving "+7 (900) 123-45-67".
        field.editText.setText("9001234567")
        assertEquals("+7 (900) 123-45-67", model.value)
        // filterAndValidate drops the mask characters, leaving "+79001234567", which matches the
        // ru regex.
        assertEquals("+79001234567", InputValidator.filterAndValidate(model.value, PhoneFormatUtils.getPhoneRegularById(id = model.phoneFormatId)))
        assertTrue(changes > 0)

        val current = mutableMapOf(model to field, PhoneModel("other") to InputView(context))
        // Calling the returned function with a chooser that answers "by" switches the model's
        // country and rebuilds its field.
        manager.getListener(model, list, { changes++ }, null, current) { "by" }()
        val rebuilt = list.inputViews.getValue(model)
        // The new field replaces the old one, so the list still has one child and only the model's
        // entry in current changes, leaving two entries.
        assertNotSame(field, rebuilt)
        assertSame(list, rebuilt.parent)
        assertEquals(1, list.childCount)
        assertSame(rebuilt, current[model])
        assertEquals(2, current.size)
        rebuilt.editText.setText("")
        rebuilt.editText.setText("291234567")
        // Nine digits after "+375" satisfy the by regex.
        assertEquals("+375291234567", InputValidator.filterAndValidate(model.value, PhoneFormatUtils.getPhoneRegularById(id = "by")))
    }

    @Test
    fun masksAndValidationRules() {
        assertEquals("+7 (\u00a0\u00a0\u00a0) \u00a0\u00a0\u00a0-\u00a0\u00a0-\u00a0\u00a0", PhoneFormatUtils.getPhoneFormatById(id = "ru"))
        // An id with no stored format gives null.
        assertNull(PhoneFormatUtils.getPhoneFormatById(id = "kz"))
        LocationPref.isEnablePhoneMask = false
        // With the mask setting off, both lookups return null unless the leading argument is true,
        // as in the next two lines.
        assertNull(PhoneFormatUtils.getPhoneFormatById(id = "ru"))
        assertNull(PhoneFormatUtils.getPhoneRegularById(id = "ru"))
        assertEquals(ru, PhoneFormatUtils.getPhoneRegularById(true, "ru"))
        val mask = PhoneFormatUtils.getPhoneFormatById(true, "ru")

        // A partial "79001" fills the mask only up to its last digit: the 7 matches the prefix and
        // 9001 fills "900" and then "1".
        assertEquals("+7 (900) 1", InputValidator.applyPattern("79001", mask))
        assertNull(InputValidator.applyPattern("", mask))
        // One digit short of the regex gives null, and a null regex also gives null.
        assertNull(InputValidator.filterAndValidate("+7 (900) 123-45-6", ru))
        assertNull(InputValidator.filterAndValidate("+7 (900) 123-45-67", null))
        assertNull(InputValidator.attachFilter(null, EditText(context)))

        // normalize ignores spaces and needs four letters and four digits: "AB CD 12 34" gives
        // "ABCD-1234", while "ABCD123" gives null.
        assertEquals("ABCD-1234" to null, PhoneFormatter.normalize("AB CD 12 34") to PhoneFormatter.normalize("ABCD123"))
        assertEquals("ABCD-1234" to null, PhoneFormatter.formatPhone("ABCD1234") to PhoneFormatter.formatPhone("ABC1234"))
        val edit = EditText(context)
        PhoneFormatter.applyMask(edit)
        edit.setText("ab12cd345")
        // In "ab12cd345", the digits 1 and 2 typed where letters belong are dropped, giving
        // "abcd-345".
        assertEquals("abcd-345" to "XXXX-0000", edit.text.toString() to edit.hint)
    }
}
