/*
 * Builds the routes and ride presenters from the application's shared parts and shows one panel at
 * a time by the router's state. Clicks first store search parameters, time or tariffs in the
 * interactors and then notify the router. Router and booking streams in turn drive the panels, the
 * time chip, the transport mode bar and the map. A linked search waits in pendingSearch until the
 * activity has started, and the router subscriptions last from onCreate to onDestroy.
 */
package io.door2door.connect.mainScreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.mainscreen.calendar.mapper.BackendTimeCalendarMapper
import app.mainscreen.interactor.LocationField
import app.mainscreen.interactor.MainScreenInteractor
import app.mainscreen.router.MainScreenLifecycle
import app.mainscreen.router.MainScreenRouter
import app.mainscreen.router.MainScreenState
import app.mainscreen.routes.mapper.RouteToBottomDisclaimerModelMapper
import app.mainscreen.routes.presenter.RoutesPresenter
import app.permissions.microphone.MicrophonePermissionsHandler
import app.res.attrs.mainscreen.features.ride.mapper.RideModelMapper
import app.ride.presenter.RideScreenPresenter
import io.door2door.connect.app
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.booking.interactor.BookingInteractor
import io.door2door.connect.data.AutomaticSearchData
import io.door2door.connect.data.ride.isActive
import io.door2door.connect.data.routes.RouteResultsModelMapper
import io.door2door.connect.mainScreen.features.ride.view.RideViewImpl
import io.door2door.connect.mainScreen.features.routes.view.RoutesViewImpl
import io.door2door.connect.mainScreen.features.routes.view.SnappingState
import io.door2door.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.door2door.connect.payments.braintree.paymentListScreen.view.PaymentListActivity
import io.door2door.connect.utils.time.TimeDirection
import io.door2door.connect.utils.time.TimeInteractor
import io.door2door.connect.utils.ui.IntentHelper
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.door2door.connect.utils.ui.find
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Locale

/** The main screen: one panel per state of the router, with the routes and the ride presenters. */
class MainActivity : Activity() {

    /**
     * Holds the subscriptions made in subscribeToRouter from onCreate until onDestroy, so they
     * stay live while the activity is stopped.
     */
    private val disposables = CompositeDisposable()
    /**
     * The one router shared by both presenters and the interactor; its state decides which panel
     * shows.
     */
    internal val router = MainScreenRouter()
    private lateinit var mainScreenInteractor: MainScreenInteractor
    private lateinit var timeInteractor: TimeInteractor
    private lateinit var bookingInteractor: BookingInteractor
    private lateinit var microphonePermissionsHandler: MicrophonePermissionsHandler
    private lateinit var routesView: RoutesViewImpl
    private lateinit var routesPresenter: RoutesPresenter
    private lateinit var ridePresenter: RideScreenPresenter
    /**
     * True between onStart and onStop; it decides whether a new link's search goes out at once or
     * waits.
     */
    private var started = false
    /**
     * Holds at most one search: a newer link replaces it, and a link that fromUri can't read sets
     * it to null.
     */
    private var pendingSearch: AutomaticSearchData? = null
    /**
     * Lazy because the views exist only after setContentView; a state not in this map leaves every
     * panel hidden.
     */
    private val panels by lazy {
        mapOf(
            MainScreenState.UPCOMING_RIDES to R.id.home_panel, MainScreenState.AUTOCOMPLETE to R.id.autocomplete_panel,
            MainScreenState.RESULTS to R.id.routes_panel, MainScreenState.TIME_PICKER to R.id.time_picker_panel,
            MainScreenState.TICKET_INFO to R.id.ticket_info_panel, MainScreenState.OPTIONS to R.id.options_panel,
            MainScreenState.TERMS_UPDATE to R.id.terms_panel, MainScreenState.RIDING_EXPERIENCE to R.id.ride_panel
        ).mapValues { find<View>(it.value) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val app = app
        val dialogHelper = DialogHelper(this)
        mainScreenInteractor = MainScreenInteractor(app.connectApi, router)
        timeInteractor = TimeInteractor(app.clock)
        bookingInteractor = BookingInteractor(app.connectApi)
        microphonePermissionsHandler = MicrophonePermissionsHandler(this)
        routesView = RoutesViewImpl(find(R.id.routes_panel), find(R.id.map_markers))
        routesPresenter = RoutesPresenter(
            routesView, router, mainScreenInteractor, RouteResultsModelMapper(resources), BackendTimeCalendarMapper(),
            RouteToBottomDisclaimerModelMapper(resources), app.errorMapper, dialogHelper, app.analyticsSender,
            app.userAccountPersisterHelper, app.userAccountInteractor, timeInteractor, app.appConfiguration,
            app.backendConfigurationInteractor, IntentHelper(packageManager), resources, app.paymentsInteractor, app.clock,
            microphonePermissionsHandler
        )
        // The view and the presenter refer to each other, so the back reference is set once both
        // exist.
        routesView.presenter = routesPresenter
        val rideView = RideViewImpl(find(R.id.ride_panel))
        ridePresenter = RideScreenPresenter(
            rideView, router, bookingInteractor, app.userFeedbackInteractor, app.connectApi, RideModelMapper(resources),
            resources, app.analyticsSender, IntentHelper(packageManager), app.errorMapper, dialogHelper
        )
        rideView.presenter = ridePresenter
        // Click handlers and subscriptions come after the presenters, since some of them call
        // routesPresenter.
        setUpPanels()
        subscribeToRouter()
        pendingSearch = intent.data?.let { AutomaticSearchData.fromUri(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingSearch = intent.data?.let { AutomaticSearchData.fromUri(it) }
        if (started) handOnPendingSearch()
    }

    override fun onStart() {
        super.onStart()
        routesPresenter.onStart()
        ridePresenter.onStart()
        started = true
        // Runs after both presenters' onStart and after started is set, so a search from the
        // launch intent goes out once the screen is up.
        handOnPendingSearch()
    }

    override fun onResume() {
        super.onResume()
        router.notifyMainScreenLifecycle(MainScreenLifecycle.RESUMED)
    }

    override fun onPause() {
        router.notifyMainScreenLifecycle(MainScreenLifecycle.PAUSED)
        super.onPause()
    }

    override fun onStop() {
        started = false
        routesPresenter.onStop()
        ridePresenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While riding, back goes only to the ride presenter. Otherwise the router steps back, and
        // only when it has nowhere to go does the default handling finish the activity.
        when {
            router.mainScreenState == MainScreenState.RIDING_EXPERIENCE -> ridePresenter.onBackPressed()
            !router.navigateBack() -> super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        microphonePermissionsHandler.onRequestPermissionsResult(requestCode, grantResults)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu items reuse the panel view ids as item ids; onOptionsItemSelected sends the options
        // id to OPTIONS and any other id to TERMS_UPDATE.
        menu.add(Menu.NONE, R.id.options_panel, Menu.NONE, R.string.options)
        menu.add(Menu.NONE, R.id.terms_panel, Menu.NONE, R.string.terms)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        router.navigateTo(if (item.itemId == R.id.options_panel) MainScreenState.OPTIONS else MainScreenState.TERMS_UPDATE)
        return true
    }

    private fun handOnPendingSearch() {
        // Sends the search once and clears it; with none pending, nothing is sent.
        pendingSearch?.let(router::notifyAutomaticSearchData)
        pendingSearch = null
    }

    private fun setUpPanels() {
        click(R.id.where_to) { router.openPlanner() }
        click(R.id.search_button) {
            // The trimmed field texts are stored together with the current tariffs before the
            // router hears, so its listeners read the new parameters.
            mainScreenInteractor.updateSearchParameters(text(R.id.origin), text(R.id.destination), mainScreenInteractor.getTariffs())
            router.notifyPlannerReadyToSearch()
        }
        click(R.id.time_chip) { router.navigateTo(MainScreenState.TIME_PICKER) }
        SHORTCUTS.forEach { (id, shortcut) ->
            click(id) {
                // The time is set first, then the change is announced, which refreshes the time
                // chip, and only then comes the search.
                timeInteractor.selectTimePickerShortcut(shortcut)
                router.notifyTimeChanged()
                router.notifyTimePickerSearch()
            }
        }
        click(R.id.close_time_picker) { routesPresenter.onCalendarClosed() }
        click(R.id.save_tickets) {
            val tariffs = find<ViewGroup>(R.id.ticket_tariffs)
            // Collects the names of the checked boxes: with three tariffs and only the second
            // checked, the list holds that one name. The CheckBox cast holds because the ticket
            // subscription adds only CheckBoxes.
            mainScreenInteractor.updateTariffs((0 until tariffs.childCount).map { tariffs.getChildAt(it) as CheckBox }
                .filter { it.isChecked }.map { it.text.toString() })
            router.notifySaveTicketsButtonClicked()
        }
        click(R.id.save_options) {
            // Stepping back before notifying lets listeners see the state after the panel closed;
            // the terms button does the same.
            router.navigateBack()
            router.notifySaveOptionsButtonClicked()
        }
        click(R.id.accept_terms) {
            router.navigateBack()
            router.notifyUpdateTermsScreenClosed()
        }
    }

    private fun subscribeToRouter() {
        // Router streams are handled on the thread they emit on, while the booking and ticket
        // streams come from network calls on the IO scheduler and move to the main thread before
        // touching views. A ride request connection error starts a new upcoming-rides check, and
        // its booking then reaches the booked-ride stream. Only an active booking while not
        // already riding switches the screen, so repeated checks during a ride notify nothing. The
        // ride sheet's scroll value becomes the map's bottom padding: a value of 300 leaves 300
        // pixels.
        disposables.addAll(
            router.getMainScreenStateObservable().subscribe { showPanel(it) },
            router.getTimeChangedObservable().subscribe { showTime() },
            router.getRouteResultsUpdatedObservable().subscribe { showTransportModes() },
            router.getBottomSheetStateObservable().subscribe { updateTransportModeBar() },
            router.getPaymentActionRequiredObservable().subscribe { startActivity(Intent(this, PaymentListActivity::class.java)) },
            router.getRideRequestConnectionErrorObservable().subscribe { bookingInteractor.checkUpcomingRides() },
            bookingInteractor.observeBookedRide()
                .filter { it.isActive() && router.mainScreenState != MainScreenState.RIDING_EXPERIENCE }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { router.notifyBookingPerformed() },
            router.getRideScreenScrollObservable().subscribe { find<View>(R.id.map).setPadding(0, 0, 0, it) },
            router.getTouchEventObservable().subscribe { find<View>(R.id.map).onTouchEvent(it) },
            mainScreenInteractor.getTicketInformationObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { info ->
                find<TextView>(R.id.ticket_description).text = info.description
                val tariffs = find<ViewGroup>(R.id.ticket_tariffs)
                // Rebuilt from scratch for each answer, so tariffs from an older answer never
                // linger.
                tariffs.removeAllViews()
                info.tariffs.forEach {
                    tariffs.addView(CheckBox(this).apply {
                        text = it
                        // A tariff starts checked when it is already in the stored selection.
                        isChecked = it in mainScreenInteractor.getTariffs()
                    })
                }
            }
        )
    }

    private fun showPanel(state: MainScreenState) {
        panels.forEach { (panelState, panel) -> panel.visibility = if (panelState == state) View.VISIBLE else View.GONE }
        when (state) {
            MainScreenState.AUTOCOMPLETE -> {
                find<EditText>(R.id.origin).setText(mainScreenInteractor.getFrom())
                find<EditText>(R.id.destination).setText(mainScreenInteractor.getTo())
                val field = if (mainScreenInteractor.getLocationToEdit() == LocationField.ORIGIN) R.id.origin else R.id.destination
                find<EditText>(field).requestFocus()
            }
            MainScreenState.RESULTS -> showTime()
            else -> {}
        }
        updateTransportModeBar()
    }

    private fun showTime() {
        val time = timeInteractor.getTime()
        routesView.showTime(when {
            // With no chosen time the chip shows "now"; otherwise the arrive or depart text
            // carries the time as HH:mm, such as 18:30, in the device's time zone.
            time == null -> getString(R.string.now)
            else -> getString(if (timeInteractor.getTimeDirection() == TimeDirection.ARRIVAL) R.string.arrive_at else R.string.depart_at,
                SimpleDateFormat("HH:mm", Locale.US).format(time))
        })
    }

    private fun showTransportModes() {
        val bar = find<ViewGroup>(R.id.transport_mode_bar)
        // The bar is rebuilt from the interactor's current modes, and each button sends its own
        // mode to the router.
        bar.removeAllViews()
        mainScreenInteractor.getTransportModes().forEach { mode ->
            bar.addView(Button(this).apply {
                text = mode.name
                setOnClickListener { router.notifyTransportModeClicked(mode) }
            })
        }
        updateTransportModeBar()
    }

    /** The bar shows while there are results and their details sheet isn't expanded. */
    private fun updateTransportModeBar() {
        // For example, results that have routes but an expanded sheet still hide the bar.
        val shown = router.mainScreenState == MainScreenState.RESULTS && !router.isRouteResultsEmpty() &&
            router.getBottomSheetState() != SnappingState.EXPANDED
        find<View>(R.id.transport_mode_bar).visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun click(id: Int, action: () -> Unit) = find<View>(id).setOnClickListener { action() }

    /**
     * Leading and trailing blanks are trimmed, so a field holding only spaces gives an empty
     * string.
     */
    private fun text(id: Int) = find<EditText>(id).text.toString().trim()

    private fun <T : View> find(id: Int): T = window.decorView.find(id)

    private companion object {
        // Three depart and three arrive shortcuts, each pairing its button id with the shortcut it
        // selects.
        val SHORTCUTS = listOf(
            R.id.shortcut_depart_first to TimePickerShortcutEnum.DEPART_FIRST, R.id.shortcut_depart_second to TimePickerShortcutEnum.DEPART_SECOND,
            R.id.shortcut_depart_third to TimePickerShortcutEnum.DEPART_THIRD, R.id.shortcut_arrive_first to TimePickerShortcutEnum.ARRIVE_FIRST,
            R.id.shortcut_arrive_second to TimePickerShortcutEnum.ARRIVE_SECOND, R.id.shortcut_arrive_third to TimePickerShortcutEnum.ARRIVE_THIRD
        )
    }
}
