/*
 * The contract a ride presenter drives: it pushes status, times, segments and links into the
 * screen and asks it how to route touches. handleTouch reports whether the screen keeps a touch,
 * and forwardTouchToRide hands a touch to the ride's own scrolling.
 */
package io.door2door.connect.mainScreen.features.ride.view

import android.content.Intent
import android.view.MotionEvent
import app.mainscreen.base.BaseScreenView
import io.door2door.connect.mainScreen.features.ride.model.RideViewModel
import io.door2door.connect.mainScreen.features.ride.model.SegmentModel

interface RideView : BaseScreenView {
    /** The scroll position at which the ride sheet rests anchored. */
    val anchoredSnap: Int
    fun anchorScrollView()
    fun showRide(rideViewModel: RideViewModel)
    fun showRequested()
    fun showWaitingForPickup()
    fun showRideInProgress()
    fun showDropoffInfo()
    fun showPickupTime(time: String)
    fun showDropoffTime(time: String)
    fun showSegments(segments: List<SegmentModel>)
    fun openLinkIntent(intent: Intent)
    /** True when the ride view consumed the touch itself. */
    fun handleTouch(event: MotionEvent): Boolean
    fun forwardTouchToRide(event: MotionEvent)
}
