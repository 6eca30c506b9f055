/*
 * Plain data for the ride screen: the booking's status, its formatted pickup and dropoff times, an
 * optional tariff ticket link name, and titled segments.
 */
package io.door2door.connect.mainScreen.features.ride.model

enum class BookingStatus { REQUESTED, WAITING_FOR_PICKUP, GOING_TO_DROPOFF, COMPLETED, CANCELLED }

data class RideViewModel(val currentStatus: BookingStatus, val pickupTime: String, val dropoffTime: String, val tariffTicketLinkName: String?)

data class SegmentModel(val title: String, val wheelchairAccessible: Boolean)
