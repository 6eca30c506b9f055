/*
 * Binds the ride layout to a RidePresenterContract: clicks, scrolls and touches on the layout go
 * to the presenter, and the presenter calls the show methods back to fill in status, times,
 * segments and the ticket link. Status text and times are set by separate calls, so showRide alone
 * leaves the status line as it was. The scroll view's offset, measured against anchoredSnap,
 * decides whether the sheet keeps a touch for itself.
 */
package io.door2door.connect.mainScreen.features.ride.view

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import app.ride.presenter.RidePresenterContract
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.mainScreen.features.ride.model.RideViewModel
import io.door2door.connect.mainScreen.features.ride.model.SegmentModel
import io.door2door.connect.mainScreen.features.routes.view.SnappingState
import io.door2door.connect.utils.ui.find

/** The booked ride: its status, times and segments, with cancel and the tariff ticket link. */
class RideViewImpl(private val root: View) : RideView {

    /**
     * Must be assigned before the user can interact, because every listener set in init reads it
     * and reading it unset throws.
     */
    lateinit var presenter: RidePresenterContract
    private val context = root.context
    private val scrollView = root.find<ScrollView>(R.id.ride_scroll)
    private val ticketLinkButton = root.find<Button>(R.id.ticket_link_button)

    /**
     * A dimension resource read in pixels, so the threshold scales with screen density.
     */
    override val anchoredSnap = context.resources.getDimensionPixelSize(R.dimen.ride_anchored_snap)

    init {
        root.find<Button>(R.id.cancel_ride_button).setOnClickListener { presenter.onCancelRideClicked() }
        // The tag holds the link name set by showRide, and the button is only visible when that
        // name is non-null, so the cast sees a String.
        ticketLinkButton.setOnClickListener { presenter.tariffTicketDeepLinkClicked(ticketLinkButton.tag as String) }
        root.find<Button>(R.id.ride_collapse).setOnClickListener { presenter.onSnappingStateChanged(SnappingState.COLLAPSED) }
        root.find<Button>(R.id.ride_anchor).setOnClickListener { presenter.onSnappingStateChanged(SnappingState.ANCHORED) }
        scrollView.setOnScrollChangeListener { _, _, y, _, _ -> presenter.onScrollChanged(y) }
        root.setOnTouchListener { _, event ->
            presenter.onTouchEvent(event)
            // Returning true consumes every touch that reaches the root after the presenter has
            // seen it.
            true
        }
    }

    override fun anchorScrollView() = scrollView.scrollTo(0, 0)

    override fun showRide(rideViewModel: RideViewModel) {
        showPickupTime(rideViewModel.pickupTime)
        showDropoffTime(rideViewModel.dropoffTime)
        ticketLinkButton.tag = rideViewModel.tariffTicketLinkName
        // GONE rather than INVISIBLE, so the button takes no space when the ride has no tariff
        // ticket.
        ticketLinkButton.visibility = if (rideViewModel.tariffTicketLinkName != null) View.VISIBLE else View.GONE
    }

    override fun showRequested() = showStatus(R.string.status_requested)

    override fun showWaitingForPickup() = showStatus(R.string.status_waiting_for_pickup)

    override fun showRideInProgress() = showStatus(R.string.status_in_progress)

    override fun showDropoffInfo() {
        root.find<View>(R.id.dropoff_info).visibility = View.VISIBLE
    }

    override fun showPickupTime(time: String) {
        root.find<TextView>(R.id.pickup_time).text = context.getString(R.string.pickup_at, time)
    }

    override fun showDropoffTime(time: String) {
        root.find<TextView>(R.id.dropoff_time).text = context.getString(R.string.dropoff_at, time)
    }

    override fun showSegments(segments: List<SegmentModel>) {
        val container = root.find<ViewGroup>(R.id.ride_segments)
        // Cleared first so a repeated call replaces the segment rows instead of appending to them.
        container.removeAllViews()
        segments.forEach {
            container.addView(TextView(context).apply {
                text = if (it.wheelchairAccessible) context.getString(R.string.wheelchair_accessible, it.title) else it.title
            })
        }
    }

    override fun openLinkIntent(intent: Intent) = context.startActivity(intent)

    /** The scrolled ride sheet keeps the touch for itself. */
    override fun handleTouch(event: MotionEvent) = scrollView.scrollY > anchoredSnap

    override fun forwardTouchToRide(event: MotionEvent) {
        // Feeds the event straight to the scroll view, which then scrolls as if it had received
        // the touch itself.
        scrollView.onTouchEvent(event)
    }

    private fun showStatus(textId: Int) {
        root.find<TextView>(R.id.ride_status).setText(textId)
    }
}
