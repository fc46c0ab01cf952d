package com.norneno.presentation.feature.main.activity

import android.graphics.Bitmap
import com.norneno.presentation.base.view.WebImageView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import support.StandInTest
import support.idleUntil
import support.texts
import support.views
import java.io.File

/**
 * The start: MainActivity on the stand-in's menu. Also the README's start command, which prints the
 * texts on screen and saves a PNG of it (target/screen.png) once the menu's pictures have come.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityStartTest : StandInTest() {

    @Test
    fun opensOnTheMenuFromTheServer() {
        // As on a phone: off Robolectric's own Build names, ResourceUtils gives the app's texts.
        ShadowBuild.setDevice("generic")
        ShadowBuild.setProduct("generic")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { texts(root).any { it.contains("Маргарита") } }
        val pictures = { views(root).filterIsInstance<WebImageView>().filter { it.isShown } }
        assertTrue(pictures().isNotEmpty())
        idleUntil { pictures().all { it.drawable != null } }
        println("Texts on screen:\n" + texts(root).joinToString("\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
