/*
 * Starts MainActivity through Robolectric's full setup lifecycle, waiting for routes only when a
 * link is given. It then collects the text of every shown TextView depth-first and draws the
 * laid-out decor view into an ARGB bitmap.
 */
package io.door2door.connect

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.door2door.connect.mainScreen.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

/**
 * The start: MainActivity under Robolectric against the backend stand-in, with the search link of the
 * system property "link" when one is given. Prints the texts on screen and writes target/screenshot.png.
 * Not part of the test run; the README names its command.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        // An unset or blank property both become null, which gives the VIEW intent no data Uri.
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link?.let(Uri::parse))).setup().get()
        if (link != null) await { main.hasRoutes() }
        Thread.sleep(1000)
        await { true }
        val root = main.window.decorView
        fun texts(view: View): List<String> = when {
            // isShown is false if this view or any ancestor is not visible, so hidden subtrees add
            // nothing.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println(texts(root).joinToString("\n"))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so quality 100 is ignored; the target directory must already exist or
        // opening the stream throws.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
