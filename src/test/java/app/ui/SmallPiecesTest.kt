/*
 * Unit checks for several small UI helpers, each test building its own views on a plain
 * Robolectric activity. They cover an image binder that stores an image, an enabled state and a
 * click listener before any view exists and applies them once a view is attached, and the parent
 * and child view sequences. They also cover a flag list adapter fed through submitList and a slide
 * item animator for RecyclerView rows.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.SlideItemAnimator
import app.flag.FlagListAdapter
import app.ui.helpers.childViews
import app.ui.helpers.isEmpty
import app.ui.helpers.parentViews
import com.norneno.data.dto.locations.PhoneFormat
import com.norneno.presentation.base.view.base.BaseImageView
import com.norneno.presentation.feature.main.adapter.SocialNetworkItem
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest
import support.idleUntil
import java.util.concurrent.TimeUnit

/** ImageViewBinder, SlideItemAnimator, ViewSequences, SocialNetworkItem, AdapterExtensions, FlagListAdapter with FlagDiffCallback. */
class SmallPiecesTest : StandInTest() {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun binderKeepsStateForALaterViewAndSequencesWalkTheTree() {
        val binder = ImageViewBinder()
        var clicks = 0
        // Image, enabled state and listener are given to the binder before it has a view;
        // setImageView must apply all three.
        binder.setImageRes(R.drawable.side_menu)
        binder.setEnabled(false)
        binder.setOnClickListener { clicks += 1 }
        val image = BaseImageView(activity)
        binder.setImageView(image)
        assertNotNull(image.drawable)
        // A disabled image is also drawn at half alpha.
        assertEquals(false to 0.5f, image.isEnabled to image.alpha)
        image.performClick()
        binder.setOnClickListener(null)
        // After the listener is cleared, performClick returns false because no listener is
        // attached any more.
        assertFalse(image.performClick())
        binder.setEnabled(true)
        // clicks is 1 because only the first performClick reached the listener; enabling after
        // attachment goes straight to the view.
        assertEquals(1 to true, clicks to image.isEnabled)

        val social = SocialNetworkItem(activity)
        social.setImageResource(R.drawable.side_call)
        val inner = social.findViewById<ImageView>(R.id.social_network_img)!!
        assertNotNull(inner.drawable)
        val outer = FrameLayout(activity).apply { addView(social) }
        // parentViews starts at the direct parent and leaves out the view itself: inner → social →
        // outer. It ends at outer, which has no parent.
        assertEquals(listOf<View>(social, outer), inner.parentViews().toList())
        // social has inner as its only child, and a leaf ImageView yields no children.
        assertEquals(listOf<View>(inner), social.childViews().toList())
        assertTrue(inner.childViews().none())
    }

    @Test
    fun flagListShowsTheCountriesItIsGivenAndUpdates() {
        val flags = FlagListAdapter()
        // With no item animator, rows are placed at once, so the child counts below settle without
        // animation time.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); itemAnimator = null; adapter = flags }
        activity.setContentView(list)
        assertTrue(flags.isEmpty)
        val flag = { id: String -> "https://img.app.example/flag/$id.png?width=24&height=16" }
        flags.submitList(listOf(PhoneFormat("ru", name = "Россия", flag = flag("ru")), PhoneFormat("by", name = "Беларусь", flag = flag("by"))))
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        // Also waits until both flag images have been set.
        idleUntil { list.childCount == 2 && rows().all { it.findViewById<ImageView>(R.id.country_flag)!!.drawable != null } }
        assertEquals(listOf("Россия", "Беларусь"), rows().map { it.findViewById<TextView>(R.id.country_name)!!.text.toString() })
        // The same id "ru" with a new name is treated as a changed row and rebound, and "by" is
        // dropped, leaving one row.
        flags.submitList(listOf(PhoneFormat("ru", name = "Российская Федерация", flag = flag("ru"))))
        idleUntil { list.childCount == 1 }
        assertEquals("Российская Федерация", rows()[0].findViewById<TextView>(R.id.country_name)!!.text.toString())
    }

    @Test
    fun slideAnimatorSlidesRowsInFromTheLeftAndOutToTheRight() {
        val seen = mutableListOf<Float>()
        // seen records the translation that each setTranslationX call replaces, so its last entry
        // shows where the row stood just before the animator's final set.
        val row = object : TextView(activity) {
            override fun setTranslationX(x: Float) = super.setTranslationX(x.also { seen += translationX })
        }
        // A width of 200 px makes the slide distance 200.
        activity.setContentView(row, ViewGroup.LayoutParams(200, 50))
        // Runs the layout pass so the row has its width before animateAdd reads it.
        ShadowLooper.idleMainLooper()
        val holder = object : RecyclerView.ViewHolder(row) {}
        val animator = SlideItemAnimator()
        assertTrue(animator.animateAdd(holder))
        // animateAdd moves the row one full width to the left (-200) right away, before any
        // animation runs.
        assertEquals(-200f, row.translationX)
        animator.runPendingAnimations()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // After the add, the row rests at 0 and the animator reports it is no longer running.
        assertEquals(0f to false, row.translationX to animator.isRunning)
        assertEquals(0f, seen.last())
        animator.animateRemove(holder)
        animator.runPendingAnimations()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(0f to false, row.translationX to animator.isRunning)
        // The removal slid the row to +200, one width to the right, before it was set back to 0.
        assertEquals(200f, seen.last())
        // Change animations are refused; returning false tells RecyclerView that nothing was
        // scheduled.
        assertFalse(animator.animateChange(holder, object : RecyclerView.ViewHolder(TextView(activity)) {}, 0, 0, 0, 0))
    }
}
