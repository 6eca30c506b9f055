/*
 * Provides the shared Robolectric base for the app's end-to-end tests. Every subclass talks to one
 * BackendServer that the companion object starts once, logs in with an email unique to the test
 * instance, and drives activities and their dialogs through view-id helpers. Asynchronous work is
 * observed by polling: await idles the main looper, rechecks a condition, and fails after 20
 * seconds with the visible dialog and the Analytics log in its message. events counts Analytics
 * log lines that begin with a name, so tests check analytics by counting messages.
 */
package io.door2door.connect

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.mainScreen.MainActivity
import io.door2door.connect.utils.ui.find
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import stubs.backend.BackendServer

/** The app against the backend stand-in, started once on the port of the app's backend URL. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server = SERVER
    /**
     * nanoTime gives each test instance its own account on the shared server, so payment methods
     * and rides added by one test never show up in another.
     */
    val email = "rider${System.nanoTime()}@example.com"
    val app get() = RuntimeEnvironment.getApplication() as ConnectApplication

    fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Idling before each check runs the main-thread work that is already posted, so a
            // condition that UI callbacks satisfy is seen on the first pass; the sleep below gives
            // background threads time between polls.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            if (System.currentTimeMillis() > end) fail("Timed out: " + dialogText() + " " + ShadowLog.getLogsForTag("Analytics").map { it.msg })
            Thread.sleep(20)
        }
    }

    fun login(withCard: Boolean = true) {
        // blockingAwait returns only after the login call completes, so the card added next
        // belongs to an account that already exists.
        app.userAccountInteractor.login(email, "secret").blockingAwait()
        if (withCard) server.addPaymentMethod(email, "credit_card", "Card ending in 4242")
    }

    fun launch(from: String? = null, to: String? = null, query: String = ""): ActivityController<MainActivity> {
        val intent = Intent(app, MainActivity::class.java)
        if (from != null) intent.data = Uri.parse("connect://search?from=$from&to=$to$query")
        // With a search link, launch waits until routes are listed so that callers can inspect the
        // results at once; without one it returns right after setup.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { main -> if (from != null) await { main.get().hasRoutes() } }
    }

    fun MainActivity.hasRoutes() = shown(R.id.route_results) && views(R.id.route_list).isNotEmpty()

    fun MainActivity.showPage(mode: String) {
        // Matches by prefix, so "On-demand" selects the "On-demand ride" row; first throws
        // NoSuchElementException when no row matches.
        views(R.id.route_list).first { text(it).startsWith(mode) }.performClick()
        await { text(R.id.route_page).startsWith(mode) }
    }

    fun <T : View> Activity.v(id: Int): T = window.decorView.find(id)
    fun Activity.click(id: Int) = v<View>(id).performClick()
    fun Activity.shown(id: Int) = v<View>(id).isShown
    fun Activity.text(id: Int) = v<TextView>(id).text.toString()
    /** Whether the view lies whole inside the window, as the user sees it at the default screen size. */
    fun Activity.onScreen(id: Int) = v<View>(id).let { view -> Rect().let { view.getGlobalVisibleRect(it) && it.width() == view.width && it.height() == view.height } }
    /**
     * Returns only the direct children, in layout order, not nested descendants.
     */
    fun Activity.views(id: Int) = v<ViewGroup>(id).let { group -> (0 until group.childCount).map { group.getChildAt(it) } }
    fun text(view: View) = (view as TextView).text.toString()

    /**
     * Yields null once the latest dialog is dismissed, which lets tests wait for dialog() == null.
     */
    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
    /**
     * Uses the form "title|message", for example "Something went wrong|The payment method was
     * declined", so awaitDialog can match the title alone or the title plus the start of the
     * message; returns an empty string when no dialog shows.
     */
    fun dialogText() = dialog()?.let { shadowOf(it).title.toString() + "|" + shadowOf(it).message }.orEmpty()
    fun awaitDialog(title: String) = await { dialogText().startsWith(title) }
    fun press(button: Int) {
        // The !! throws when no dialog is showing, and idling afterwards runs the button's
        // handlers before the test goes on.
        dialog()!!.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun events(name: String) = ShadowLog.getLogsForTag("Analytics").count { it.msg.startsWith(name) }

    companion object {
        const val ORIGIN = "52.5219,13.4132"
        const val DESTINATION = "52.5096,13.3759"
        /**
         * Sharing one server on port 8765 across every test class means a test that stops it must
         * start it again in a finally block, or later tests fail.
         */
        val SERVER = BackendServer(8765).apply { start() }
    }
}
