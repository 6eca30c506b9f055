/*
 * Drives the ride screen from the main screen state that the router emits. When that state becomes
 * RIDING_EXPERIENCE, it anchors the view and opens a fresh group of booking subscriptions. These
 * cover the pickup task status, the pickup and dropoff times, the booked ride, the segments and
 * the booking errors. Then it asks the interactor to check upcoming rides. The booking
 * subscriptions live in bookingDisposable, apart from those passed to addDisposable, so
 * resetToInitialState can clear them as a group. Cancelling a ride runs prepareCancel, a yes/no
 * dialog, a loading dialog and the cancel request, and each failure goes through processError with
 * a retry block.
 */
package app.ride.presenter

import android.content.res.Resources
import android.view.MotionEvent
import app.analytics.AnalyticsSender
import app.errors.mapper.ErrorMapper
import app.mainscreen.base.BaseScreenPresenter
import app.res.attrs.mainscreen.feedback.UserFeedbackInteractor
import app.res.attrs.mainscreen.features.ride.mapper.RideModelMapper
import app.mainscreen.router.MainScreenRouter
import app.mainscreen.router.MainScreenState
import app.res.attrs.network.api.ConnectApi
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.booking.interactor.BookingInteractor
import io.door2door.connect.data.links.LinkWrapper
import io.door2door.connect.data.regions.isWheelchairAccessible
import io.door2door.connect.data.ride.BookedRide
import io.door2door.connect.data.ride.isActive
import io.door2door.connect.errorHandling.model.ErrorViewModel
import io.door2door.connect.mainScreen.features.ride.model.BookingStatus
import io.door2door.connect.mainScreen.features.ride.view.RideView
import io.door2door.connect.mainScreen.features.routes.view.SnappingState
import io.door2door.connect.utils.ui.IntentHelper
import io.door2door.connect.utils.ui.dialogs.DialogEvent
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

@Suppress("LongParameterList")
internal class RideScreenPresenter(
    private val rideView: RideView,
    private val mainScreenRouter: MainScreenRouter,
    private val bookingInteractor: BookingInteractor,
    private val userFeedbackInteractor: UserFeedbackInteractor,
    private val connectApi: ConnectApi,
    private val rideModelMapper: RideModelMapper,
    private val resources: Resources,
    private val analyticsSender: AnalyticsSender,
    private val intentHelper: IntentHelper,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogHelper
) : BaseScreenPresenter(rideView, mainScreenRouter, dialogHelper),
    RidePresenterContract {
    /**
     * Written only by onBookedRideUpdated and read when segments are mapped, so segments that
     * arrive before any active ride map with false. It is not reset in resetToInitialState.
     */
    private var wheelchairAccessible = false
    /**
     * Holds only the booking streams and is replaced with a new container on each
     * RIDING_EXPERIENCE state.
     */
    private var bookingDisposable: CompositeDisposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()

        subscribeToMainScreenState()
    }

    override fun onScrollChanged(y: Int) {
        // Only positions up to the anchored snap are forwarded, offset by the peek height. For
        // example, with anchoredSnap 400 and a peek of 80, y = 300 sends 380, while y = 450 sends
        // nothing.
        if (y <= rideView.anchoredSnap) {
            mainScreenRouter.notifyRideScreenScrollChanged(y + ridePeekHeight)
        }
    }

    override fun tariffTicketDeepLinkClicked(deepLinkName: String) {
        analyticsSender.trackDeepLinkOpened()
        // The link is fetched on the io scheduler and delivered on the main thread. A failure goes
        // to onDeepLinkError with the same name so it can be retried.
        val disposable = connectApi.getLink(deepLinkName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { openLinkIntent(it) },
                { onDeepLinkError(deepLinkName, it) }
            )

        addDisposable(disposable)
    }

    override fun onDialogEvent(dialogEvent: DialogEvent) {
        // Every dialog event leads to the same recheck, whatever its value.
        bookingInteractor.checkUpcomingRides()
    }

    override fun onBackPressed() {
        mainScreenRouter.navigateBack()
    }

    private fun subscribeToDropoffETAUpdates() {
        bookingDisposable.add(
            bookingInteractor.observeDropoffTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateDropoffTime(it) }
        )
    }

    private fun updateDropoffTime(date: Date) {
        rideView.showDropoffTime(rideModelMapper.formatDropoffTime(date))
    }

    private fun subscribeToMainScreenState() {
        // There is no observeOn here, so state changes are handled on whichever thread the router
        // emits on.
        val disposable = mainScreenRouter.getMainScreenStateObservable()
            .subscribe { onMainScreenStateChanged(it) }

        addDisposable(disposable)
    }

    private fun onMainScreenStateChanged(state: MainScreenState) {
        when (state) {
            MainScreenState.RIDING_EXPERIENCE -> {
                rideView.anchorScrollView()
                mainScreenRouter.notifyRideScreenScrollChanged(rideView.anchoredSnap + ridePeekHeight)
                // A new container is made before the subscribe calls below add to it.
                bookingDisposable = CompositeDisposable()
                subscribeToPickupTaskStatusUpdates()
                subscribeToPickupETAUpdates()
                subscribeToDropoffETAUpdates()
                subscribeToBookedRideObservable()
                subscribeToBookingSegmentUpdates()
                subscribeToBookingErrors()
                // Runs after every subscription is attached, so anything this check produces
                // reaches observers that are already listening.
                bookingInteractor.checkUpcomingRides()
            }
            MainScreenState.UPCOMING_RIDES -> {
                // Leaving for upcoming rides resets the booking and drops the booking streams.
                resetToInitialState()
            }
            else -> {
                // other states need no handling here
            }
        }
    }

    private fun subscribeToPickupETAUpdates() {
        bookingDisposable.add(
            bookingInteractor.observePickupTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePickupTime(it) }
        )
    }

    private fun updatePickupTime(date: Date) {
        rideView.showPickupTime(rideModelMapper.formatPickupTime(date))
    }

    private fun subscribeToPickupTaskStatusUpdates() {
        bookingDisposable.add(
            bookingInteractor.observePickupTaskStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isClosed() }
                .subscribe { handlePickupTaskClosed(it) }
        )
    }

    private fun String.isClosed() = equals("closed")

    private fun handlePickupTaskClosed(pickupTaskStatus: String) {
        // Switches the view to the dropoff stage from the pickup task stream, separately from the
        // booking status stream.
        rideView.showRideInProgress()
        rideView.showDropoffInfo()
    }

    private fun openLinkIntent(linkWrapper: LinkWrapper) {
        rideView.openLinkIntent(intentHelper.getIntentForLink(linkWrapper.link))
    }

    private fun onDeepLinkError(deepLinkName: String, throwable: Throwable) {
        val errorViewModel = errorMapper.mapError(throwable)
        // The retry block calls tariffTicketDeepLinkClicked again, so each retry also tracks
        // another deep link opened event and fetches the link again.
        processError(errorViewModel) { tariffTicketDeepLinkClicked(deepLinkName) }
    }

    /**
     * Read from resources on each access, and toInt truncates the dimension, so 80.7 becomes 80.
     */
    private val ridePeekHeight: Int
        get() = resources.getDimension(R.dimen.ride_peek_height).toInt()

    private fun updateForBookingStatus(status: BookingStatus) {
        // Any other status leaves the view as it is.
        when (status) {
            BookingStatus.REQUESTED -> rideView.showRequested()
            BookingStatus.WAITING_FOR_PICKUP -> rideView.showWaitingForPickup()
            BookingStatus.GOING_TO_DROPOFF -> rideView.showRideInProgress()
            else -> {}
        }
    }

    private fun notifyBookingCancelled() {
        // The user feedback and the booking are cleared before the main screen is reset.
        userFeedbackInteractor.resetUserFeedback()
        bookingInteractor.clearBooking()
        mainScreenRouter.resetMainScreen()
    }

    private fun requestCancelCurrentRide() {
        // On success, onRideCancelled dismisses this dialog. On failure the mapped error replaces
        // it, and trying again sends the cancel again.
        dialogHelper.showLoadingDialog()
        val cancel = bookingInteractor.performCancelCurrentRide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onRideCancelled(it) },
                { onCancelRideError(it) }
            )

        addDisposable(cancel)
    }

    private fun onRideCancelled(payDeviation: Unit) {
        dialogHelper.dismissDisplayedDialog()

        notifyBookingCancelled()
    }

    private fun onCancelRideError(error: Throwable) {
        dialogHelper.dismissDisplayedDialog()
        // The loading dialog is dismissed before processError shows the error, and the retry block
        // shows the loading dialog again and resends the cancel.
        processError(errorMapper.mapError(error)) { requestCancelCurrentRide() }
    }

    override fun showNoInternetDialog(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable {
        // Shows a fixed no-internet dialog with no buttons, built from resources rather than from
        // errorViewModel. The returned Disposable is left for the caller to manage.
        val title = resources.getString(R.string.no_internet_error_title)
        val description = resources.getString(R.string.booking_connectivity_lost_message)
        return dialogHelper
            .showNoButtonsDialog(
                title,
                description,
                R.drawable.graphic_no_internet_connection,
                false
            )
            .subscribe()
    }

    override fun onCancelRideClicked() {
        analyticsSender.trackCancelRideClicked()
        // The interactor is prepared before the confirmation dialog appears, so it is already set
        // when the user answers yes.
        bookingInteractor.prepareCancel()
        showCancelRideDialog()
    }

    private fun showCancelRideDialog() {
        val title = resources.getString(R.string.cancel_booking_dialog_title)
        val description = resources.getString(R.string.cancel_booking_dialog_message)
        val disposable = dialogHelper
            .showTwoButtonsDialog(
                title,
                description,
                R.drawable.graphic_cancel_ride,
                R.string.yes,
                R.string.no
            )
            .subscribe { onCancelDialogResult(it) }

        addDisposable(disposable)
    }

    private fun onCancelDialogResult(dialogEvent: DialogEvent) {
        // Only POSITIVE goes on to cancel. Any other event closes the dialog and checks upcoming
        // rides again.
        if (dialogEvent == DialogEvent.POSITIVE) {
            requestCancelCurrentRide()
        } else {
            dialogHelper.dismissDisplayedDialog()
            bookingInteractor.checkUpcomingRides()
        }
    }

    private fun subscribeToBookedRideObservable() {
        bookingDisposable.add(
            bookingInteractor.observeBookedRide()
                .filter { it.isActive() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onBookedRideUpdated(it) }
        )
    }

    private fun onBookedRideUpdated(bookedRide: BookedRide) {
        // Closes any dialog still shown, such as the loading dialog, once a fresh active ride
        // arrives.
        dialogHelper.dismissDisplayedDialog()

        val rideViewModel = rideModelMapper.mapRide(bookedRide)
        // Stored before the view updates so that later segment emissions map with this ride's
        // accessibility.
        this.wheelchairAccessible = bookedRide.bookableAccessibilityOptions.isWheelchairAccessible()
        rideView.showRide(rideViewModel)
        updateForBookingStatus(rideViewModel.currentStatus)
    }

    private fun subscribeToBookingErrors() {
        bookingDisposable.add(
            bookingInteractor.observeBookingErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onBookingError(it) }
        )
    }

    private fun onBookingError(throwable: Throwable) {
        val errorViewModel = errorMapper.mapError(throwable)
        // The retry block only checks upcoming rides again, and does not repeat the action that
        // failed.
        processError(errorViewModel) {
            bookingInteractor.checkUpcomingRides()
        }
    }

    private fun subscribeToBookingSegmentUpdates() {
        bookingDisposable.add(
            bookingInteractor.observeBookingSegments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { segments ->
                    val segmentModels = rideModelMapper.mapSegments(segments, wheelchairAccessible)
                    rideView.showSegments(segmentModels)
                }
        )
    }

    override fun onSnappingStateChanged(snappingState: SnappingState) {
        when (snappingState) {
            // Both collapsed and anchored reset the main sheet, and every other snapping state is
            // ignored.
            SnappingState.COLLAPSED, SnappingState.ANCHORED -> {
                mainScreenRouter.resetMainSheet()
            }
            else -> {}
        }
    }

    override fun resetToInitialState() {
        // The booking is reset and the view anchored before the booking streams are cleared.
        bookingInteractor.resetBooking()
        rideView.anchorScrollView()
        clearDisposables(bookingDisposable)
    }

    override fun onTouchEvent(event: MotionEvent) {
        // The router receives the event only when the view does not handle it, while the ride
        // receives it in every case.
        if (!rideView.handleTouch(event)) {
            mainScreenRouter.forwardTouchEvent(event)
        }
        rideView.forwardTouchToRide(event)
    }
}
