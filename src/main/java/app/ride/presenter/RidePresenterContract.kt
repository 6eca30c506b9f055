/*
 * Lists the calls the ride view makes on its presenter: scrolling, touches, back, cancelling,
 * sheet snapping, ticket links and reset.
 */
package app.ride.presenter

import android.view.MotionEvent
import io.door2door.connect.mainScreen.features.routes.view.SnappingState

/** What the ride view asks of its presenter. */
interface RidePresenterContract {
    fun onScrollChanged(y: Int)
    fun tariffTicketDeepLinkClicked(deepLinkName: String)
    fun onBackPressed()
    fun onCancelRideClicked()
    fun onSnappingStateChanged(snappingState: SnappingState)
    fun resetToInitialState()
    fun onTouchEvent(event: MotionEvent)
}
