/*
 * Formats a booked ride and its segments for the ride screen. Times become 24-hour HH:mm strings,
 * and each segment becomes a localized ride or walk title with a wheelchair flag.
 */
package app.res.attrs.mainscreen.features.ride.mapper

import android.content.res.Resources
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.data.ride.BookedRide
import io.door2door.connect.data.ride.Segment
import io.door2door.connect.mainScreen.features.ride.model.RideViewModel
import io.door2door.connect.mainScreen.features.ride.model.SegmentModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RideModelMapper(private val resources: Resources) {

    fun formatPickupTime(date: Date) = format(date)

    fun formatDropoffTime(date: Date) = format(date)

    /**
     * pickupTime and dropoffTime are wrapped in Date, so they are read as epoch milliseconds.
     */
    fun mapRide(bookedRide: BookedRide) = RideViewModel(bookedRide.status, format(Date(bookedRide.pickupTime)),
        format(Date(bookedRide.dropoffTime)), bookedRide.tariffTicketLinkName)

    /** Only the ride in the vehicle can be wheelchair accessible; walks never are. */
    fun mapSegments(segments: List<Segment>, wheelchairAccessible: Boolean) = segments.map {
        // Any type other than exactly "ride", including a different case, is treated as a walk.
        val ride = it.type == "ride"
        val title = if (ride) R.string.segment_ride else R.string.segment_walk
        // Both titles take the origin and the destination as format arguments.
        SegmentModel(resources.getString(title, it.origin, it.destination), ride && wheelchairAccessible)
    }

    /**
     * Uses the default time zone and a new formatter per call, so no SimpleDateFormat instance is
     * shared.
     */
    private fun format(date: Date) = SimpleDateFormat("HH:mm", Locale.US).format(date)
}
