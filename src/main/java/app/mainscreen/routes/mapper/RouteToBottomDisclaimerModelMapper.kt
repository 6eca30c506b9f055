/*
 * Builds the view model of the disclaimer shown at the bottom of a route from two string
 * resources.
 */
package app.mainscreen.routes.mapper

import android.content.res.Resources
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.data.routes.Route
import io.door2door.connect.mainScreen.features.routes.model.BottomDisclaimerModel
import java.text.SimpleDateFormat
import java.util.Locale

/** The notice shown before a ride that starts later is requested. */
class RouteToBottomDisclaimerModelMapper(private val resources: Resources) {

    /**
     * The description resource receives the operator name and the departure time as arguments. A
     * null operator becomes an empty string, and the departure is shown as 24-hour HH:mm in the
     * default time zone, for example 07:05.
     */
    fun mapDataModelToViewModel(route: Route) = BottomDisclaimerModel(
        resources.getString(R.string.ride_disclaimer_title),
        resources.getString(R.string.ride_disclaimer_description, route.operatorName.orEmpty(),
            SimpleDateFormat("HH:mm", Locale.US).format(route.departure))
    )
}
