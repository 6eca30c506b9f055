/*
 * Holds the main screen's search parameters and latest route results, and sends route, ticket and
 * booking requests to the backend. A search uses the values last stored with
 * updateSearchParameters, so that call must come first. Results are sorted and cached in a
 * BehaviorSubject that replays the latest list to new subscribers. Sort changes from the router
 * re-sort the cached list without a new request, and every position-based lookup indexes into that
 * sorted list.
 */
package app.mainscreen.interactor

import app.mainscreen.router.MainScreenRouter
import app.res.attrs.network.api.ConnectApi
import io.door2door.connect.data.routes.BaseRouteResultsMapper
import io.door2door.connect.data.routes.BookingRequest
import io.door2door.connect.data.routes.Route
import io.door2door.connect.data.routes.RouteRequest
import io.door2door.connect.data.routes.TicketInformation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

/**
 * Which endpoint the user is editing; ORIGIN is the default.
 */
enum class LocationField { ORIGIN, DESTINATION }

/** The search of the main screen: its parameters, the routes found, sorted as the router asks, and their tickets. */
class MainScreenInteractor(private val connectApi: ConnectApi, private val mainScreenRouter: MainScreenRouter) {

    /**
     * Empty until updateSearchParameters, so a search before then sends empty coordinates.
     */
    private var from = ""
    private var to = ""
    private var tariffs: List<String> = emptyList()
    private var locationToEdit = LocationField.ORIGIN
    /**
     * One of the SORT_ constants; any other value falls back to earliest departure in sort.
     */
    private var sortOrder = SORT_EARLIEST_DEPARTURE
    /**
     * Starts without a value, so result subscribers get nothing until the first successful search.
     */
    private val routes = BehaviorSubject.create<List<Route>>()
    private val ticketInformation = BehaviorSubject.create<TicketInformation>()

    init {
        // Subscribed at construction. The router sends sort changes through a PublishSubject, so
        // only changes made after this point are seen.
        mainScreenRouter.getRouteSortChangedObservable().subscribe { order ->
            sortOrder = order
            // Re-sorts and re-emits the cached routes. Before any search there is nothing to sort,
            // and the new order is only remembered.
            routes.value?.let { routes.onNext(sort(it)) }
        }
    }

    /** [from] and [to] as "lat,lng"; [tariffs] the tickets the user holds. */
    fun updateSearchParameters(from: String, to: String, tariffs: List<String>) {
        this.from = from
        this.to = to
        this.tariffs = tariffs
    }

    fun getFrom() = from

    fun getTo() = to

    fun getTariffs() = tariffs

    fun updateTariffs(tariffs: List<String>) {
        this.tariffs = tariffs
    }

    fun setLocationToEdit(locationField: LocationField) {
        locationToEdit = locationField
    }

    fun getLocationToEdit() = locationToEdit

    fun getSelectedTransportMode() = mainScreenRouter.selectedTransportMode

    /**
     * Each response replaces the cached list; a failed request leaves the previous routes in
     * place.
     */
    fun requestRouteResultsFromBackend(at: String?, by: String): Completable =
        connectApi.getRoutes(RouteRequest(from, to, at, by, tariffs))
            .doOnNext { routes.onNext(sort(it.routes)) }
            .ignoreElements()

    /**
     * The mapper runs per subscriber on every emission, including the replayed latest list.
     */
    fun <T> getRouteResultsObservable(mapper: BaseRouteResultsMapper<T>): Observable<T> =
        routes.map { mapper.mapDataModelToViewModel(it) }

    /**
     * Modes in sorted route order, each listed once; empty before any search.
     */
    fun getTransportModes() = routes.value.orEmpty().map { it.transportMode }.distinct()

    /**
     * Null for an out-of-range position or before results exist.
     */
    fun getRouteAtPosition(position: Int): Route? = routes.value?.getOrNull(position)

    /**
     * Requires a position that holds a route; otherwise the !! throws NullPointerException.
     */
    fun getDepartureTimeOfRouteAtPosition(position: Int): Date = getRouteAtPosition(position)!!.departure

    /**
     * Same position rule. The ticket information is cached for late subscribers, like the routes.
     */
    fun requestTicketInformationForRouteAtPosition(position: Int): Completable =
        connectApi.getTicketInformation(getRouteAtPosition(position)!!.id)
            .doOnNext { ticketInformation.onNext(it) }
            .ignoreElements()

    fun getTicketInformationObservable(): Observable<TicketInformation> = ticketInformation

    /**
     * Same position rule; the booking outcome is not cached here.
     */
    fun performBookingRequestForRouteAtPosition(position: Int, isCallable: Boolean): Completable =
        connectApi.createBooking(BookingRequest(getRouteAtPosition(position)!!.id, isCallable))

    private fun sort(list: List<Route>) = when (sortOrder) {
        // Shortest means the smallest arrival minus departure, so 10:00 to 10:40 (40 minutes)
        // comes before 09:00 to 10:00 (60 minutes). sortedBy is stable, so ties keep the backend's
        // order.
        SORT_SHORTEST -> list.sortedBy { it.arrivalTime - it.departureTime }
        SORT_CHEAPEST -> list.sortedBy { it.price }
        else -> list.sortedBy { it.departureTime }
    }

    companion object {
        const val SORT_EARLIEST_DEPARTURE = 0
        const val SORT_SHORTEST = 1
        const val SORT_CHEAPEST = 2
    }
}
