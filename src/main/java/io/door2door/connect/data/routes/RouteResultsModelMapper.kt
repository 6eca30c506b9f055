/*
 * Maps each backend route to a page model. Normal routes get a formatted details line and their
 * deep links as view intents; other types get an error text and an action text from resources.
 */
package io.door2door.connect.data.routes

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.mainScreen.features.routes.model.DeepLinkModel
import io.door2door.connect.mainScreen.features.routes.model.ErrorRouteModel
import io.door2door.connect.mainScreen.features.routes.model.NormalRouteModel
import io.door2door.connect.mainScreen.features.routes.model.RouteModel
import io.door2door.connect.mainScreen.features.routes.model.RouteType
import java.text.SimpleDateFormat
import java.util.Locale

/** The backend's routes as the pages of the routes view; an unknown type is shown as out of region. */
class RouteResultsModelMapper(private val resources: Resources) : BaseRouteResultsMapper<List<RouteModel>> {

    /**
     * The type is matched case-sensitively against the enum names, so a type of "normal" would not
     * find NORMAL.
     */
    override fun mapDataModelToViewModel(routes: List<Route>): List<RouteModel> = routes.map { route ->
        val type = RouteType.values().firstOrNull { it.name == route.type } ?: RouteType.OUT_OF_REGION_ERROR
        if (type == RouteType.NORMAL) {
            // Example: departing at 18:30 and arriving 1_500_000 ms later, at price 250, gives
            // 18:30, 25 and 2.5. Minutes round down through integer division.
            val details = resources.getString(R.string.route_details, time(route.departureTime),
                (route.arrivalTime - route.departureTime) / 60_000, route.price / 100.0)
            NormalRouteModel(route.id, route.transportMode, route.transportMode.name, details, route.operatorName,
                route.operatorPhone, route.deepLinks.orEmpty().map {
                    // Null deep links become an empty list, and each link opens its url with
                    // ACTION_VIEW.
                    DeepLinkModel(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)), it.appName, it.buttonText)
                }, route.bookable)
        } else {
            // Any non-normal type without its own case, OUT_OF_REGION_ERROR included, gets the
            // out-of-region texts.
            val (details, action) = when (type) {
                RouteType.SEARCHING_BY_NOT_DEPART_NOW_ERROR -> R.string.route_error_not_depart_now to R.string.route_action_not_depart_now
                RouteType.RIDE_TOO_SHORT_ERROR -> R.string.route_error_too_short to R.string.route_action_change_destination
                RouteType.RIDE_TOO_LONG_ERROR -> R.string.route_error_too_long to R.string.route_action_change_destination
                else -> R.string.route_error_out_of_region to R.string.route_action_change_origin
            }
            ErrorRouteModel(route.id, type, route.transportMode, route.transportMode.name, resources.getString(details), resources.getString(action))
        }
    }

    /**
     * Formats in the device's default time zone, with a new formatter on every call.
     */
    private fun time(millis: Long) = SimpleDateFormat("HH:mm", Locale.US).format(millis)
}
