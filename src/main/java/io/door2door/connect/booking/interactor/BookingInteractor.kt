/*
 * Fetches upcoming bookings and fans the first one out over separate subjects for the ride, its
 * times, its pickup status and its segments. The subjects are plain PublishSubjects, so a screen
 * sees only values emitted after it subscribes. Errors arrive as values on the error subject, so
 * no stream ever terminates.
 */
package io.door2door.connect.booking.interactor

import app.res.attrs.network.api.ConnectApi
import io.door2door.connect.data.ride.BookedRide
import io.door2door.connect.data.ride.Segment
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.PublishSubject
import java.util.Date

/** The upcoming booking of the signed-in user, and its cancelling. */
class BookingInteractor(private val connectApi: ConnectApi) {

    private val bookedRide = PublishSubject.create<BookedRide>()
    private val pickupTime = PublishSubject.create<Date>()
    private val dropoffTime = PublishSubject.create<Date>()
    private val pickupTaskStatus = PublishSubject.create<String>()
    private val bookingSegments = PublishSubject.create<List<Segment>>()
    private val bookingErrors = PublishSubject.create<Throwable>()
    /**
     * currentBooking follows the latest check; bookingToCancel is a snapshot taken by
     * prepareCancel, so a newer check can't change which booking gets cancelled.
     */
    private var currentBooking: BookedRide? = null
    private var bookingToCancel: BookedRide? = null
    private var upcomingRidesRequest = Disposables.disposed()

    /** Fetches the upcoming booking once and emits its parts; none upcoming emits nothing. */
    fun checkUpcomingRides() {
        // Disposing the previous request means only the latest check can emit.
        upcomingRidesRequest.dispose()
        // Only the first booking counts. With none, nothing is emitted and currentBooking keeps
        // its old value; failures go to bookingErrors.
        upcomingRidesRequest = connectApi.getUpcomingRides().subscribe({ upcoming ->
            upcoming.bookings.firstOrNull()?.let {
                currentBooking = it
                bookedRide.onNext(it)
                pickupTime.onNext(Date(it.pickupTime))
                dropoffTime.onNext(Date(it.dropoffTime))
                pickupTaskStatus.onNext(it.pickupTaskStatus)
                bookingSegments.onNext(it.segments)
            }
        }, bookingErrors::onNext)
    }

    fun observeBookedRide(): Observable<BookedRide> = bookedRide

    fun observePickupTime(): Observable<Date> = pickupTime

    fun observeDropoffTime(): Observable<Date> = dropoffTime

    fun observePickupTaskStatus(): Observable<String> = pickupTaskStatus

    fun observeBookingSegments(): Observable<List<Segment>> = bookingSegments

    fun observeBookingErrors(): Observable<Throwable> = bookingErrors

    /** Keeps the booking shown now as the one to cancel. */
    fun prepareCancel() {
        bookingToCancel = currentBooking
    }

    fun performCancelCurrentRide(): Observable<Unit> = Observable.defer {
        // defer reads bookingToCancel at subscription, not at the call; on success one Unit is
        // emitted after the Completable finishes.
        bookingToCancel?.let { connectApi.cancelBooking(it.id).andThen(Observable.just(Unit)) }
            ?: Observable.error(IllegalStateException("No booking to cancel"))
    }

    fun clearBooking() {
        currentBooking = null
        bookingToCancel = null
    }

    /** Drops the booking and any check still running. */
    fun resetBooking() {
        // Disposing before clearing stops a check that is still running from setting
        // currentBooking again.
        upcomingRidesRequest.dispose()
        clearBooking()
    }
}
