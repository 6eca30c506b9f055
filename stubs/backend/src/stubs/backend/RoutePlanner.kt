// Stand-in for the app's backend (a server not available here): the routes it answers, from straight-line distance.
package stubs.backend

import io.door2door.connect.data.routes.DeepLink
import io.door2door.connect.data.routes.Route
import io.door2door.connect.data.routes.TransportMode
import java.net.URLEncoder
import java.time.OffsetDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** The tariff that makes the public transport ticket free. */
private const val TARIFF = "berlin_ab"

private const val MINUTE = 60_000L
private const val DEPOT = "52.52,13.405"

/** Walking, public transport and on-demand between [from] and [to] ("lat,lng"), departing or arriving ([arrival]) at [at]. */
internal fun planRoutes(from: String, to: String, at: String?, arrival: Boolean, tariffs: List<String>, newId: () -> String): List<Route> {
    val distance = meters(from, to)
    if (distance < 150) throw Fail(422, "points_too_close", "Too close", "The start and the destination are too close to each other.")
    val km = distance / 1000
    val time = at?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() } ?: System.currentTimeMillis()
    fun route(type: String, mode: TransportMode, operator: String?, phone: String?, wait: Long, duration: Long, price: Int, links: List<DeepLink>?): Route {
        val departure = if (arrival) time - duration else time + wait
        return Route(newId(), type, mode, operator, phone, departure, departure + duration, price, mode.type == "on_demand" && type == "NORMAL", links)
    }
    val onDemand = when {
        at != null -> "SEARCHING_BY_NOT_DEPART_NOW_ERROR"
        distance < 500 -> "RIDE_TOO_SHORT_ERROR"
        distance > 25_000 -> "RIDE_TOO_LONG_ERROR"
        !inRegion(from) || !inRegion(to) -> "OUT_OF_REGION_ERROR"
        else -> "NORMAL"
    }
    val link = DeepLink("https://transit.example/tickets?from=${encode(from)}&to=${encode(to)}", "Transit", "Buy ticket in Transit")
    return listOf(
        route("NORMAL", TransportMode("walking", "Walk"), null, null, 0, duration(distance, 5), 0, null),
        route("NORMAL", TransportMode("public_transport", "Public transport"), "City Transit", null, 5 * MINUTE,
            duration(distance, 20) + 5 * MINUTE, if (TARIFF in tariffs) 0 else 200 + (30 * km).roundToInt(), listOf(link)),
        route(onDemand, TransportMode("on_demand", "On-demand ride"), "Ride Service", "+49 30 1234567",
            duration(meters(DEPOT, from), 30), duration(distance, 30), 150 + (100 * km).roundToInt(), null)
    )
}

private fun duration(meters: Double, kmh: Int) = (meters / 1000 / kmh * 60 * MINUTE).toLong()

private fun encode(point: String) = URLEncoder.encode(point, "UTF-8")

private fun point(text: String) = text.split(",").map { it.trim().toDouble() }.also { require(it.size == 2) { "Not lat,lng: $text" } }

private fun inRegion(text: String) = point(text).let { (lat, lng) -> lat in 52.3..52.7 && lng in 13.0..13.8 }

/** The haversine distance of two "lat,lng" points. */
private fun meters(a: String, b: String): Double {
    val (lat1, lng1) = point(a).map { Math.toRadians(it) }
    val (lat2, lng2) = point(b).map { Math.toRadians(it) }
    val h = sin((lat2 - lat1) / 2).let { it * it } + cos(lat1) * cos(lat2) * sin((lng2 - lng1) / 2).let { it * it }
    return 2 * 6_371_000 * asin(sqrt(h))
}
