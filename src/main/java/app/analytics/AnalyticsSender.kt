/*
 * Turns named user actions into one info log line each, all under the same tag. Every public
 * method fixes an event name, plus optional key-value pairs, and passes through the single private
 * send. Changing the output format therefore means changing only that method.
 */
package app.analytics

import android.util.Log
import io.door2door.connect.data.routes.TransportMode

/** Each event goes to the log under one tag: the log stands in for the analytics service, which is outside this code. */
class AnalyticsSender {

    private fun send(event: String, vararg values: Pair<String, Any?>) {
        // Each pair becomes a space, the key, "=" and the value, appended to the event name with
        // no further separator. For example, event e with pairs a to 1 and b to null logs "e a=1
        // b=null". With no pairs the line is the bare event name.
        Log.i(TAG, values.joinToString(prefix = event, separator = "") { " ${it.first}=${it.second}" })
    }

    fun sendSearchDepartNowEvent() = send("search_depart_now")
    fun sendSearchDepartAtEvent() = send("search_depart_at")
    fun sendSearchArriveByEvent() = send("search_arrive_by")
    fun sendDepartFirstShortcutEvent() = send("shortcut_depart_first")
    fun sendDepartSecondShortcutEvent() = send("shortcut_depart_second")
    fun sendDepartThirdShortcutEvent() = send("shortcut_depart_third")
    fun sendArriveFirstShortcutEvent() = send("shortcut_arrive_first")
    fun sendArriveSecondShortcutEvent() = send("shortcut_arrive_second")
    fun sendArriveThirdShortcutEvent() = send("shortcut_arrive_third")
    fun sendTimeChangedEvent() = send("time_changed")
    fun sendCalendarClosedEvent() = send("calendar_closed")
    fun sendPlannerDismissedEvent() = send("planner_dismissed")
    /**
     * A null operator name is written as the text null rather than being dropped.
     */
    fun sendRouteSelectedEvent(transportMode: TransportMode, operatorName: String?) =
        send("route_selected", "mode" to transportMode.type, "operator" to operatorName)
    fun sendRouteSelectedByIdEvent() = send("route_selected_by_id")
    fun sendNotDepartNowErrorShownEvent() = send("not_depart_now_error_shown")
    fun sendRouteDetailsExpandedEvent(transportMode: TransportMode, operatorName: String?) =
        send("route_details_expanded", "mode" to transportMode.type, "operator" to operatorName)
    /**
     * The app name is logged as given, so its exact value distinguishes the sources in the log.
     */
    fun sendDeepLinkOpenedEvent(appName: String) = send("deep_link_opened", "app" to appName)
    fun sendTapBookButtonEvent() = send("tap_book")
    fun sendLoginRequiredEvent() = send("login_required")
    fun sendTapRequestRideButtonEvent() = send("tap_request_ride")
    fun sendTapDoNotRequestRideButtonEvent() = send("tap_do_not_request_ride")
    fun sendCallableRideRequestedEvent() = send("callable_ride_requested")
    fun sendTapTicketInfoEvent() = send("tap_ticket_info")
    fun sendRouteErrorEvent() = send("route_error")
    fun sendPointsTooCloseErrorEvent() = send("points_too_close_error")
    /**
     * Logs tariff_ticket_link_opened with no values, unlike sendDeepLinkOpenedEvent, which logs
     * deep_link_opened with the app name.
     */
    fun trackDeepLinkOpened() = send("tariff_ticket_link_opened")
    fun trackCancelRideClicked() = send("cancel_ride_clicked")

    companion object {
        // Shared by every event, so one tag filters all of them in the log.
        const val TAG = "Analytics"
    }
}
