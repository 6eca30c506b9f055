/*
 * Route data for the routes screen: every route has an id, a type, a transport mode and two texts,
 * and each subclass adds what its kind needs. NormalRouteModel always has type NORMAL and carries
 * operator contact, deep links and bookability; ErrorRouteModel takes its type from the caller and
 * adds its action text.
 */
package io.door2door.connect.mainScreen.features.routes.model

import android.content.Intent
import io.door2door.connect.data.routes.TransportMode

enum class RouteType { NORMAL, SEARCHING_BY_NOT_DEPART_NOW_ERROR, RIDE_TOO_SHORT_ERROR, RIDE_TOO_LONG_ERROR, OUT_OF_REGION_ERROR }

open class RouteModel(val id: String, val type: RouteType, val transportMode: TransportMode, val title: String, val details: String)

class DeepLinkModel(val intent: Intent, val appName: String, val buttonText: String)

class NormalRouteModel(
    id: String,
    transportMode: TransportMode,
    title: String,
    details: String,
    val operatorName: String?,
    val operatorPhone: String?,
    val deepLinkModels: List<DeepLinkModel>,
    val isBookable: Boolean
) : RouteModel(id, RouteType.NORMAL, transportMode, title, details) {

    /**
     * Computed on each read, so it never disagrees with deepLinkModels.
     */
    val hasDeepLinks get() = deepLinkModels.isNotEmpty()
}

/** A route that can't be taken as asked; [actionText] names what its action does. */
class ErrorRouteModel(id: String, type: RouteType, transportMode: TransportMode, title: String, details: String, val actionText: String) :
    RouteModel(id, type, transportMode, title, details)

data class BottomDisclaimerModel(val title: String, val description: String)
