/*
 * Route search shapes: the request, the results, and the ticket and booking calls that follow from
 * a chosen route, plus a mapper interface into view types.
 */
package io.door2door.connect.data.routes

import java.util.Date

/** A transport mode of the backend, such as "walking", "public_transport" or "on_demand". */
data class TransportMode(val type: String, val name: String)

data class DeepLink(val url: String, val appName: String, val buttonText: String)

/** A route as the backend answers it; times in epoch milliseconds, price in cents. */
data class Route(
    val id: String,
    val type: String,
    val transportMode: TransportMode,
    val operatorName: String?,
    val operatorPhone: String?,
    val departureTime: Long,
    val arrivalTime: Long,
    val price: Int,
    val bookable: Boolean,
    val deepLinks: List<DeepLink>?
) {
    /**
     * Computed on each read, so every access builds a new Date.
     */
    val departure get() = Date(departureTime)
}

data class RouteResults(val routes: List<Route>)

/**
 * at is nullable, while by must always be given.
 */
data class RouteRequest(val from: String, val to: String, val at: String?, val by: String, val tariffs: List<String>)

data class TicketInformation(val description: String, val tariffs: List<String>)

data class BookingRequest(val routeId: String, val callable: Boolean)

interface BaseRouteResultsMapper<T> {

    fun mapDataModelToViewModel(routes: List<Route>): T
}
