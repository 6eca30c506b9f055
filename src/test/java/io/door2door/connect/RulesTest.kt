/*
 * Checks the app's rules below the UI: TimeInteractor's time selection, route mapping and sorting,
 * the router's back stack, ride activity and accessibility, and payment list mapping. Objects are
 * built directly. ConnectApi is a java.lang.reflect.Proxy that returns the same RouteResults for
 * every call, and the mapper interfaces are implemented inline so they expose raw values.
 * Robolectric is only needed for real resources, which the text-producing mappers use.
 */
package io.door2door.connect

import app.mainscreen.calendar.mapper.RoutesCalendarMapper
import app.mainscreen.interactor.MainScreenInteractor
import app.mainscreen.router.MainScreenRouter
import app.mainscreen.router.MainScreenState
import app.res.attrs.network.api.ConnectApi
import app.res.attrs.mainscreen.features.ride.mapper.RideModelMapper
import io.door2door.connect.data.payments.PaymentMethod
import io.door2door.connect.data.payments.Wallet
import io.door2door.connect.data.regions.isWheelchairAccessible
import io.door2door.connect.data.ride.BookedRide
import io.door2door.connect.data.ride.Segment
import io.door2door.connect.data.ride.isActive
import io.door2door.connect.data.routes.DeepLink
import io.door2door.connect.data.routes.Route
import io.door2door.connect.data.routes.RouteResults
import io.door2door.connect.data.routes.RouteResultsModelMapper
import io.door2door.connect.data.routes.TransportMode
import io.door2door.connect.mainScreen.features.ride.model.BookingStatus
import io.door2door.connect.mainScreen.features.ride.model.SegmentModel
import io.door2door.connect.mainScreen.features.routes.model.ErrorRouteModel
import io.door2door.connect.mainScreen.features.routes.model.NormalRouteModel
import io.door2door.connect.mainScreen.features.routes.model.RouteType
import io.door2door.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodMapper
import io.door2door.connect.payments.braintree.paymentListScreen.model.isRemovable
import io.door2door.connect.utils.time.Clock
import io.door2door.connect.utils.time.TimeDirection
import io.door2door.connect.utils.time.TimeInteractor
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val resources = RuntimeEnvironment.getApplication().resources

    /**
     * Every route has the on_demand mode and one deep link; only the id, type, times and price
     * vary.
     */
    private fun route(id: String, type: String = "NORMAL", departure: Long = 0, arrival: Long = 0, price: Int = 0) =
        Route(id, type, TransportMode("on_demand", "Ride"), "Op", null, departure, arrival, price, true,
            listOf(DeepLink("https://x.example", "X", "Open X")))

    @Test
    fun timeInteractorKeepsDepartNowAtDirectionAndShortcuts() {
        val time = TimeInteractor(Clock())
        val millis = object : RoutesCalendarMapper<Long> { override fun mapCalendar(calendar: Calendar) = calendar.timeInMillis }
        // Rounds the minutes ahead to the nearest whole minute: a time 59 min 50 s ahead gives
        // (3,590,000 + 30,000) / 60,000 = 60.
        fun minutesAhead() = (time.getFormattedTime(millis) - System.currentTimeMillis() + 30_000) / 60_000
        assertTrue(time.isDepartNow())
        time.updateTime(Date(3_000_000), TimeDirection.ARRIVAL)
        // An explicit date ends depart-now, and getFormattedTime hands the mapper exactly that
        // instant.
        assertEquals(listOf(false, TimeDirection.ARRIVAL, 3_000_000L), listOf(time.isDepartNow(), time.getTimeDirection(), time.getFormattedTime(millis)))
        time.selectTimePickerShortcut(TimePickerShortcutEnum.ARRIVE_THIRD)
        // ARRIVE_THIRD sets an arrival one hour ahead and is remembered as the chosen shortcut.
        assertEquals(listOf(TimeDirection.ARRIVAL, 60L, TimePickerShortcutEnum.ARRIVE_THIRD),
            listOf(time.getTimeDirection(), minutesAhead(), time.getTimePickerShortcut()))
        time.selectTimePickerShortcut(TimePickerShortcutEnum.DEPART_FIRST)
        // DEPART_FIRST switches to a departure 15 minutes ahead.
        assertEquals(listOf(TimeDirection.DEPARTURE, 15L), listOf(time.getTimeDirection(), minutesAhead()))
        time.resetTime()
        // Resetting returns to depart-now and clears the shortcut.
        assertEquals(listOf(true, TimeDirection.DEPARTURE, null), listOf(time.isDepartNow(), time.getTimeDirection(), time.getTimePickerShortcut()))
    }

    @Test
    fun routesMapByTheirType() {
        val models = RouteResultsModelMapper(resources).mapDataModelToViewModel(
            listOf(route("a"), route("b", "RIDE_TOO_SHORT_ERROR"), route("c", "OUT_OF_REGION_ERROR"), route("d", "SOMETHING_NEW")))
        val normal = models[0] as NormalRouteModel
        assertTrue(normal.isBookable && normal.hasDeepLinks && normal.deepLinkModels[0].intent.data.toString() == "https://x.example")
        // The unknown type SOMETHING_NEW is mapped as OUT_OF_REGION_ERROR.
        assertEquals(listOf(RouteType.NORMAL, RouteType.RIDE_TOO_SHORT_ERROR, RouteType.OUT_OF_REGION_ERROR, RouteType.OUT_OF_REGION_ERROR), models.map { it.type })
        assertEquals("Change destination", (models[1] as ErrorRouteModel).actionText)
    }

    @Test
    fun routesSortByDepartureDurationAndPrice() {
        val routes = listOf(route("late", departure = 30, arrival = 40, price = 300), route("early", departure = 10, arrival = 60, price = 100),
            route("mid", departure = 20, arrival = 45, price = 200))
        // The handler ignores the method and its arguments, so every API call emits these three
        // routes.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectApi::class.java)) { _, _, _ ->
            Observable.just(RouteResults(routes))
        } as ConnectApi
        val router = MainScreenRouter()
        val interactor = MainScreenInteractor(api, router)
        val ids = interactor.getRouteResultsObservable(object : io.door2door.connect.data.routes.BaseRouteResultsMapper<List<String>> {
            override fun mapDataModelToViewModel(routes: List<Route>) = routes.map { it.id }
        }).replay()
        ids.connect()
        interactor.requestRouteResultsFromBackend(null, "departure").blockingAwait()
        router.notifyRouteSortChanged(MainScreenInteractor.SORT_SHORTEST)
        router.notifyRouteSortChanged(MainScreenInteractor.SORT_CHEAPEST)
        // Default order is by departure (10, 20, 30); shortest uses arrival minus departure (late
        // 10, mid 25, early 50); cheapest is by price (100, 200, 300).
        assertEquals(listOf(listOf("early", "mid", "late"), listOf("late", "mid", "early"), listOf("early", "mid", "late")),
            ids.take(3).toList().blockingGet())
    }

    @Test
    fun routerBackStackReturnsThroughOverlaysToResultsAndHome() {
        val router = MainScreenRouter()
        // At home there is nothing to go back to, so navigateBack returns false.
        assertFalse(router.navigateBack())
        router.openPlanner()
        router.notifySearchStarted()
        router.notifyTicketInfoRequested()
        router.notifySearchStarted()
        assertEquals(MainScreenState.RESULTS, router.mainScreenState)
        assertTrue(router.navigateBack())
        // The second search closes the ticket overlay back to RESULTS without stacking another
        // RESULTS, so one step back reaches AUTOCOMPLETE.
        assertEquals(MainScreenState.AUTOCOMPLETE, router.mainScreenState)
        router.notifySearchStarted()
        router.notifyBookingPerformed()
        assertEquals(MainScreenState.RIDING_EXPERIENCE, router.mainScreenState)
        router.navigateBack()
        // Back from the ride skips the planner states and goes straight home, where a further back
        // returns false.
        assertEquals(MainScreenState.UPCOMING_RIDES, router.mainScreenState)
        assertFalse(router.navigateBack())
    }

    @Test
    fun rideIsActiveUntilCompletedAndOnlyItsRideSegmentIsAccessible() {
        val ride = BookedRide("b", BookingStatus.REQUESTED, 0, 0, "open", emptyList(), listOf("wheelchair"), null)
        // The first three statuses in declaration order count as active and the last two do not.
        assertEquals(listOf(true, true, true, false, false), BookingStatus.values().map { ride.copy(status = it).isActive() })
        // Only the "wheelchair" tag counts, and a null list is not accessible.
        assertEquals(listOf(true, false, false), listOf(listOf("wheelchair"), listOf("walker"), null).map { it.isWheelchairAccessible() })
        val segments = listOf(Segment("walking", "A", "B"), Segment("ride", "B", "C"))
        val mapper = RideModelMapper(resources)
        // When accessible, only the ride segment carries the flag; walking never does.
        assertEquals(listOf(SegmentModel("Walk from A to B", false), SegmentModel("Ride from B to C", true)), mapper.mapSegments(segments, true))
        assertEquals(listOf(false, false), mapper.mapSegments(segments, false).map { it.wheelchairAccessible })
    }

    @Test
    fun walletMapsToItsMethodsAndAddRowsWhereOnlyInactiveSavedOnesAreRemovable() {
        val items = PaymentMethodMapper(resources).mapDataModelToViewModel(
            Wallet(listOf(PaymentMethod("1", "credit_card", "Card", true), PaymentMethod("2", "paypal", "PayPal", false))))
        assertEquals(listOf(PaymentMethodItemType.CREDIT_CARD, PaymentMethodItemType.PAYPAL, PaymentMethodItemType.ADD_CREDIT_CARD,
            PaymentMethodItemType.ADD_PAYPAL), items.map { it.type })
        assertEquals(listOf("Card", "PayPal", "Add credit card", "Add PayPal"), items.map { it.label })
        // Only saved, inactive methods are removable; the active card and both add rows are not.
        assertEquals(listOf(false, true, false, false), items.map { it.isRemovable() })
        // The same card becomes removable once it is no longer active.
        assertTrue(items[0].copy(isActive = false).isRemovable())
    }
}
