/*
 * Ride booking shapes: the legs, the booking and the upcoming list, plus a check for bookings
 * still under way.
 */
package io.door2door.connect.data.ride

import io.door2door.connect.mainScreen.features.ride.model.BookingStatus

/** A leg of a booked ride: "walking" to or from the vehicle, or "ride" in it. */
data class Segment(val type: String, val origin: String, val destination: String)

/** A booking as the backend answers it; times in epoch milliseconds. */
data class BookedRide(
    val id: String,
    val status: BookingStatus,
    val pickupTime: Long,
    val dropoffTime: Long,
    val pickupTaskStatus: String,
    val segments: List<Segment>,
    val bookableAccessibilityOptions: List<String>,
    val tariffTicketLinkName: String?
)

data class UpcomingRides(val bookings: List<BookedRide>)

/**
 * REQUESTED, WAITING_FOR_PICKUP and GOING_TO_DROPOFF count as active; every other BookingStatus
 * counts as inactive.
 */
fun BookedRide.isActive() =
    status == BookingStatus.REQUESTED || status == BookingStatus.WAITING_FOR_PICKUP || status == BookingStatus.GOING_TO_DROPOFF
