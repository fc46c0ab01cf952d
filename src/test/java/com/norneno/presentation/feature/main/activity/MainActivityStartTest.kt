package com.norneno.presentation.feature.main.activity

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import support.StandInTest
import java.io.File

/**
 * The start: MainActivity on the stand-in's menu. Also the README's start command, which prints the
 * texts on screen and saves a PNG of it (target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest : StandInTest() {

    @Test
    fun opensOnTheMenuFromTheServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { texts(root).any { it.contains("Маргарита") } }
        println("Texts on screen:\n" + texts(root).joinToString("\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(texts(root).isNotEmpty())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
