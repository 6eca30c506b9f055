package io.door2door.connect

import android.Manifest
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.mainscreen.router.MainScreenState
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.login.LoginActivity
import io.door2door.connect.mainScreen.MainActivity
import io.door2door.connect.payments.braintree.paymentListScreen.view.PaymentListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RoutesTest : AppTest() {

    private fun MainActivity.state() = router.mainScreenState

    /**
     * where_to opens the planner first, so the origin and destination fields are shown before text
     * is typed.
     */
    private fun MainActivity.search(from: String, to: String) {
        click(R.id.where_to)
        v<EditText>(R.id.origin).setText(from)
        v<EditText>(R.id.destination).setText(to)
        click(R.id.search_button)
    }

    /**
     * Returning the activity lets launch(...).get().book() be chained.
     */
    private fun MainActivity.book(): MainActivity {
        showPage("On-demand")
        click(R.id.book_button)
        return this
    }

    @Test
    fun searchFromThePlannerShowsTheRoutes() {
        val main = launch().get()
        main.search(ORIGIN, DESTINATION)
        await { main.hasRoutes() }
        assertEquals(MainScreenState.RESULTS, main.state())
        // The markers follow the order of the pages: walk, on-demand, then public transport.
        assertEquals(listOf("Walk", "On-demand ride", "Public transport"), main.views(R.id.map_markers).map(::text))
        main.showPage("On-demand")
        assertTrue(main.shown(R.id.book_button))
        main.showPage("Walk")
        // Only the on-demand page offers a book button.
        assertFalse(main.shown(R.id.book_button))
    }

    @Test
    fun searchLinkSearchesWithItsTimeAndTariffs() {
        // The query sets a time, an arrival direction and a tariff, so the time chip reads as an
        // arrival time and the public transport page is expected to cost nothing.
        val main = launch(ORIGIN, DESTINATION, "&at=2030-01-02T10:00&by=arrival&tariffs=berlin_ab").get()
        assertEquals("Arrive 10:00", main.text(R.id.time_chip))
        main.showPage("Public transport")
        assertTrue(main.text(R.id.route_page).endsWith("€0.00"))
        main.showPage("On-demand")
        // For this link the on-demand page is an error route whose action offers to change the
        // search.
        assertEquals("Change the search", main.text(R.id.route_error_action))
        assertEquals(1, events("search_arrive_by"))
    }

    @Test
    fun timePickerShortcutResetAndClose() {
        val main = launch(ORIGIN, DESTINATION).get()
        main.click(R.id.time_chip)
        assertEquals(MainScreenState.TIME_PICKER, main.state())
        main.click(R.id.shortcut_depart_second)
        // A shortcut logs its own event and searches again.
        await { events("shortcut_depart_second") == 1 && main.hasRoutes() }
        assertEquals(MainScreenState.RESULTS, main.state())
        assertTrue(main.text(R.id.time_chip).startsWith("Depart "))
        main.click(R.id.reset_time)
        // The reset counts as the second depart-now search; launching was the first.
        await { events("search_depart_now") == 2 }
        assertEquals("Now", main.text(R.id.time_chip))
        main.click(R.id.time_chip)
        main.click(R.id.close_time_picker)
        assertEquals(MainScreenState.RESULTS, main.state())
    }

    @Test
    fun searchesAgainAfterTicketsOptionsTermsChangesAndRetry() {
        val controller = launch(ORIGIN, DESTINATION)
        val main = controller.get()
        // Waits for the given number of depart-now searches, counting the launch as one, with
        // results shown and no dialog open.
        fun searched(times: Int) = await { events("search_depart_now") == times && main.state() == MainScreenState.RESULTS && dialog() == null }
        main.showPage("Public transport")
        main.click(R.id.ticket_info_button)
        await { main.views(R.id.ticket_tariffs).size == 2 }
        assertTrue(main.text(R.id.ticket_description).startsWith("Public transport"))
        (main.views(R.id.ticket_tariffs)[0] as CheckBox).isChecked = true
        main.click(R.id.save_tickets)
        searched(2)
        main.showPage("Public transport")
        assertTrue(main.text(R.id.route_page).endsWith("€0.00"))
        shadowOf(main).clickMenuItem(R.id.options_panel)
        main.click(R.id.save_options)
        searched(3)
        shadowOf(main).clickMenuItem(R.id.terms_panel)
        main.click(R.id.accept_terms)
        searched(4)
        controller.pause().stop()
        login()
        controller.restart().resume()
        // Resuming after a login is expected to add two more searches, making six in all.
        searched(6)
        controller.pause().stop()
        // Adding PayPal directly through the payments interactor while the screen is stopped
        // causes one more search on resume.
        app.paymentsInteractor.sendPaymentMethodNonce("paypal:PayPal").blockingFirst()
        controller.restart().resume()
        searched(7)
        // A destination this close to ORIGIN yields the Too close error, and retrying logs that
        // error a second time.
        main.search(ORIGIN, "52.5220,13.4133")
        await { main.shown(R.id.retry_search) }
        assertTrue(main.text(R.id.error_text).startsWith("Too close"))
        main.click(R.id.retry_search)
        await { events("points_too_close_error") == 2 }
    }

    @Test
    fun browsesPagesListMarkersModesDetailsSortTouchAndReset() {
        val controller = launch(ORIGIN, DESTINATION)
        val main = controller.get()
        // The page text's first line is the mode name.
        val page = { main.text(R.id.route_page).substringBefore("\n") }
        await { page() == "Walk" }
        main.click(R.id.next_page)
        assertEquals("On-demand ride", page())
        main.views(R.id.map_markers)[2].performClick()
        await { page() == "Public transport" }
        // The selected marker is fully opaque and the others are at half alpha.
        assertEquals(listOf(0.5f, 0.5f, 1f), main.views(R.id.map_markers).map { it.alpha })
        main.views(R.id.transport_mode_bar).first { text(it) == "Walk" }.performClick()
        assertEquals("Walk", page())
        main.showPage("Public transport")
        main.click(R.id.sheet_anchor)
        main.click(R.id.sheet_expand)
        // Expanding the sheet shows the deep link button and hides the mode bar.
        assertTrue(main.shown(R.id.deep_link_button) && !main.shown(R.id.transport_mode_bar))
        main.click(R.id.details_tab_1)
        // Details tab 1 disables collapsing, and tab 0 enables it again.
        assertFalse(main.v<View>(R.id.sheet_collapse).isEnabled)
        main.click(R.id.details_tab_0)
        assertTrue(main.v<View>(R.id.sheet_collapse).isEnabled)
        main.click(R.id.sheet_collapse)
        assertFalse(main.shown(R.id.deep_link_button) || main.shown(R.id.route_details))
        // Sort option 2 reorders the list so that the on-demand route is third.
        main.v<Spinner>(R.id.sort_spinner).setSelection(2)
        await { text(main.views(R.id.route_list)[2]).startsWith("On-demand") }
        var touches = 0
        main.router.getTouchEventObservable().subscribe { touches++ }
        main.v<View>(R.id.routes_panel).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 5000f, 0))
        assertEquals(1, touches)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("connect://search?from=$ORIGIN&to=52.5,13.2")))
        // A new search link first clears the current routes, and the new results are expected to
        // open on the public transport page.
        await { !main.hasRoutes() }
        await { main.hasRoutes() && main.text(R.id.route_page).startsWith("Public transport") }
        main.click(R.id.close_details)
        // Closing the details goes back home.
        assertEquals(MainScreenState.UPCOMING_RIDES, main.state())
    }

    @Test
    fun bookingAsksForLoginThenDisclaimerThenMicrophone() {
        val main = launch(ORIGIN, DESTINATION).get().book()
        awaitDialog("Log in to book")
        press(BUTTON_POSITIVE)
        // The login screen is built from the intent the dialog's positive button started, and it
        // finishes once login succeeds.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        login.v<EditText>(R.id.email).setText(email)
        login.v<EditText>(R.id.password).setText("secret")
        login.click(R.id.login_button)
        await { login.isFinishing }
        // Adding the card after login lets the next booking pass the payment check.
        server.addPaymentMethod(email, "credit_card", "Card ending in 4242")
        main.book()
        awaitDialog("Your ride starts later")
        press(BUTTON_NEGATIVE)
        // Declining the disclaimer books nothing and logs tap_do_not_request_ride once.
        assertEquals(1, events("tap_do_not_request_ride"))
        main.book()
        press(BUTTON_POSITIVE)
        awaitDialog("Talk to your driver")
        press(BUTTON_POSITIVE)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        // Denying the microphone still books the ride, but not as callable, so
        // callable_ride_requested stays at zero.
        main.onRequestPermissionsResult(7, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        await { main.state() == MainScreenState.RIDING_EXPERIENCE }
        assertEquals(0, events("callable_ride_requested"))
        val again = launch("52.5205,13.4060", DESTINATION).get().book()
        // No dialog is answered here, so the test expects neither the disclaimer nor the
        // microphone prompt to appear on the second booking.
        await { again.state() == MainScreenState.RIDING_EXPERIENCE }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        launch("52.5205,13.4060", DESTINATION).get().book()
        // Once the permission is granted, booking logs a callable ride.
        await { events("callable_ride_requested") == 1 }
    }

    @Test
    fun routeErrorActionsOpenThePlannerOnTheirField() {
        val main = launch(ORIGIN, "52.5219,13.4190").get()
        main.showPage("On-demand")
        main.click(R.id.route_error_action)
        // For this destination the on-demand page is an error route whose action opens the planner
        // with the destination field focused.
        assertEquals(MainScreenState.AUTOCOMPLETE, main.state())
        assertTrue(main.v<EditText>(R.id.destination).isFocused)
        main.search("52.29,13.4132", "52.31,13.4132")
        await { main.state() == MainScreenState.RESULTS && main.hasRoutes() && dialog() == null }
        main.showPage("On-demand")
        // This pair of points yields an error that points at the origin instead.
        assertEquals("Change origin", main.text(R.id.route_error_action))
        main.click(R.id.route_error_action)
        assertTrue(main.v<EditText>(R.id.origin).isFocused)
    }

    @Test
    fun deepLinkAndPhoneAppOpenOrExplain() {
        val main = launch(ORIGIN, DESTINATION).get()
        main.showPage("Public transport")
        main.click(R.id.sheet_anchor)
        assertEquals("Buy ticket in Transit", main.text(R.id.deep_link_button))
        main.click(R.id.deep_link_button)
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("https://transit.example/tickets"))
        main.showPage("On-demand")
        main.click(R.id.call_operator_button)
        awaitDialog("No phone app")
        // With nothing resolving ACTION_DIAL the app explains itself; once a dialer is registered,
        // the same click starts the dial intent.
        press(BUTTON_POSITIVE)
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+49 30 1234567"))
        shadowOf(main.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } })
        main.click(R.id.call_operator_button)
        assertEquals(dial.data, shadowOf(main).nextStartedActivity.data)
    }

    @Test
    fun errorDialogsOfBookingAndSearch() {
        login(withCard = false)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val depot = launch("52.52,13.405", DESTINATION).get()
        depot.showPage("On-demand")
        SystemClock.sleep(5)
        depot.click(R.id.book_button)
        // Booking from this origin is expected to end in the Search again dialog, and accepting it
        // logs the second search.
        awaitDialog("Search again")
        press(BUTTON_POSITIVE)
        await { events("search_depart_now") == 2 }
        val main = launch("52.5205,13.4060", DESTINATION).get().book()
        // The user logged in without a card, so booking asks for a payment method and opens the
        // payment list.
        awaitDialog("No payment method")
        press(BUTTON_POSITIVE)
        assertEquals(PaymentListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        server.addPaymentMethod(email, "credit_card", "Card ending in 4242")
        // After forgetRoutes, booking fails with Route not available, and accepting it searches
        // again, bringing the count to four: two launches and two retries.
        server.forgetRoutes()
        main.book()
        awaitDialog("Route not available")
        press(BUTTON_POSITIVE)
        await { events("search_depart_now") == 4 && dialog() == null }
        // The test expects an 11-second stall to end the booking with Connection problem; the
        // stall is cleared before retrying, so the retry reaches the ride.
        server.stallMillis = 11_000
        try {
            main.book()
            awaitDialog("Connection problem")
        } finally {
            server.stallMillis = 0
        }
        press(BUTTON_POSITIVE)
        await { main.state() == MainScreenState.RIDING_EXPERIENCE }
    }

    @Test
    fun plannerDismissedGoesHome() {
        val main = launch(ORIGIN, DESTINATION).get()
        // The close button and the sort spinner must both be fully visible on launch.
        assertTrue(main.onScreen(R.id.close_planner) && main.onScreen(R.id.sort_spinner))
        main.click(R.id.close_planner)
        assertEquals(MainScreenState.UPCOMING_RIDES, main.state())
        assertTrue(main.shown(R.id.home_panel))
    }
}
