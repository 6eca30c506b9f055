/*
 * Covers the active-ride screen of MainActivity after a booking: status, times and segments,
 * cancelling, the tariff ticket link, scrolling and the bottom sheet, and loss of connection.
 * booked() is the common setup: it logs in with a card, grants the microphone permission, searches
 * from a fixed origin, books the on-demand route and waits for "Ride requested". The assertions
 * show the status moving forward each time a cancel dialog is closed, so the number of
 * declineCancel calls decides which status a test sees next.
 */
package io.door2door.connect

import android.Manifest
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.mainscreen.router.MainScreenState
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.mainScreen.MainActivity
import io.door2door.connect.mainScreen.features.routes.view.SnappingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RideTest : AppTest() {

    private fun booked(): MainActivity {
        login()
        // With RECORD_AUDIO granted beforehand, booking goes on without waiting on a permission
        // answer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = launch("52.5205,13.4060", DESTINATION).get()
        main.showPage("On-demand")
        main.click(R.id.book_button)
        await { main.text(R.id.ride_status) == "Ride requested" }
        // onScreen asks for each view to be wholly inside the window, so the ride panel's key
        // controls must fit the default screen.
        assertTrue(listOf(R.id.ride_status, R.id.pickup_time, R.id.dropoff_time, R.id.cancel_ride_button).all { main.onScreen(it) })
        return main
    }

    /**
     * Opens the cancel confirmation and declines it, so the ride stays booked.
     */
    private fun MainActivity.declineCancel() {
        click(R.id.cancel_ride_button)
        awaitDialog("Cancel your ride?")
        press(BUTTON_NEGATIVE)
    }

    @Test
    fun activeRideShowsStatusTimesSegmentsAndBookingErrors() {
        val main = booked()
        assertTrue(main.text(R.id.pickup_time).matches(Regex("Pickup \\d\\d:\\d\\d")) && main.text(R.id.dropoff_time).startsWith("Drop-off "))
        val segments = main.views(R.id.ride_segments).map(::text)
        // The segment list has three entries, of which only the walk and ride lines are checked by
        // text.
        assertEquals(3, segments.size)
        assertEquals("Walk from Your location to Pickup point", segments[0])
        assertTrue(segments[1].startsWith("Ride from Pickup point to Drop-off point"))
        // With the token gone, the refresh after the declined cancel fails with Not logged in;
        // logging in again before dismissing lets the next fetch succeed.
        app.getSharedPreferences("account", 0).edit().remove("token").commit()
        main.declineCancel()
        awaitDialog("Not logged in")
        login(withCard = false)
        press(BUTTON_NEGATIVE)
        await { main.text(R.id.ride_status) == "Your vehicle is on its way" }
        // The drop-off details stay hidden while the vehicle is on its way and appear once the
        // status is On your way.
        assertFalse(main.shown(R.id.dropoff_info))
        main.declineCancel()
        await { main.text(R.id.ride_status) == "On your way" && main.shown(R.id.dropoff_info) }
    }

    @Test
    fun cancelAsksThenCancelsOrChecksAgain() {
        val main = booked()
        main.declineCancel()
        await { main.text(R.id.ride_status) == "Your vehicle is on its way" }
        main.click(R.id.cancel_ride_button)
        press(BUTTON_POSITIVE)
        // A confirmed cancel returns to the home state, and the server afterwards reports no
        // upcoming bookings.
        await { main.router.mainScreenState == MainScreenState.UPCOMING_RIDES }
        main.click(R.id.where_to)
        // An always-true check still idles the main looper once, so the planner is laid out before
        // its visibility is checked.
        await { true }
        assertTrue(main.onScreen(R.id.search_button))
        assertEquals(0, app.connectApi.getUpcomingRides().blockingFirst().bookings.size)
    }

    @Test
    fun tariffTicketLinkOpensOrOffersToTryAgain() {
        val main = booked()
        main.click(R.id.ticket_link_button)
        await { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("https://tickets.example/tariff?booking="))
        // The test expects the tag "unknown" to make the next link lookup end in the Not found
        // dialog.
        main.v<View>(R.id.ticket_link_button).tag = "unknown"
        main.click(R.id.ticket_link_button)
        awaitDialog("Not found")
        press(BUTTON_POSITIVE)
        // Three opens are counted: the first click, the "unknown" click and the retry from the
        // dialog's positive button, which fails again and shows a dialog.
        await { events("tariff_ticket_link_opened") == 3 && dialog() != null }
    }

    @Test
    fun scrollSnappingTouchBackAndResetAtHome() {
        var scrolled = -1
        var touches = 0
        val main = booked()
        main.router.getRideScreenScrollObservable().subscribe { scrolled = it }
        main.router.getTouchEventObservable().subscribe { touches++ }
        val scroll = main.v<ScrollView>(R.id.ride_scroll)
        (scroll.getChildAt(0) as ViewGroup).addView(View(main).apply { minimumHeight = 5000 })
        await { scroll.getChildAt(0).height > 5000 }
        scroll.scrollTo(0, 100)
        val peek = main.resources.getDimension(R.dimen.ride_peek_height).toInt()
        // The router reports the scroll offset plus the peek height; with a 120-pixel peek,
        // scrolling 100 would emit 220.
        assertEquals(100 + peek, scrolled)
        main.router.setBottomSheetState(SnappingState.EXPANDED)
        // Tapping the anchor while the sheet is EXPANDED collapses it.
        main.click(R.id.ride_anchor)
        assertEquals(SnappingState.COLLAPSED, main.router.getBottomSheetState())
        // A press far below the panel's content still reaches the router as exactly one touch
        // event.
        main.v<View>(R.id.ride_panel).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 99999f, 0))
        assertEquals(1, touches)
        main.onBackPressed()
        assertEquals(MainScreenState.UPCOMING_RIDES, main.router.mainScreenState)
        // Going back leaves the ride for home and resets the ride scroll to the top.
        assertEquals(0, scroll.scrollY)
    }

    @Test
    fun lostConnectionShowsTheNoInternetDialog() {
        val main = booked()
        // The server is stopped for the whole check, and the finally block restarts it for the
        // tests that share it.
        server.stop()
        try {
            main.click(R.id.cancel_ride_button)
            press(BUTTON_POSITIVE)
            awaitDialog("No internet connection|Your ride goes on")
            main.declineCancel()
            awaitDialog("No internet connection|Your ride goes on")
            // The no-internet dialog shown during a ride hides its positive button.
            assertFalse(dialog()!!.getButton(BUTTON_POSITIVE).isShown)
        } finally {
            server.start()
        }
    }
}
