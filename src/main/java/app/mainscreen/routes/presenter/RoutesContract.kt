/*
 * Declares every callback the routes view makes into its presenter. These cover retrying a search,
 * booking and ticket info for a route, page and selection changes from the map and the list,
 * sorting, time and calendar changes, bottom sheet moves, raw touches and resetting the results.
 * Implementations receive only the arguments shown, so any further state must be held by the
 * presenter.
 */
package app.mainscreen.routes.presenter

import android.content.Intent
import android.view.MotionEvent
import io.door2door.connect.mainScreen.features.routes.model.RouteType
import io.door2door.connect.mainScreen.features.routes.view.SnappingState

/** What the routes view asks of its presenter. */
interface RoutesContract {
    fun onSearchRetry()
    fun onBookRequested(position: Int)
    fun onTicketInfoRequested(position: Int)
    fun onRouteErrorAction(routeType: RouteType)
    fun onDeepLinkRequested()
    fun onRoutePageShown(position: Int)
    fun onCurrentPageChanged(position: Int)
    fun openPhoneApp(intent: Intent)
    fun onBottomSheetStateChanged(state: SnappingState, position: Int)
    fun onRouteSelectedFromMap(position: Int)
    fun onRouteSelectedFromList(position: Int)
    fun onRouteIdSelected(id: String?)
    fun onCalendarClosed()
    fun onPlannerDismissed()
    fun onRouteSortChanged(position: Int)
    fun onTimePickerChanged()
    fun onTouchEvent(event: MotionEvent)
    fun onRouteDetailsClosed()
    fun resetRouteResults()
}
