/*
 * Coordinates the main screen's panels. It owns the current MainScreenState plus a back stack of
 * earlier states, and it carries events between presenters that do not reference each other.
 * Navigation pushes the state being left and emits the new one, back pops the stack, and reset
 * empties it and returns home. The state and bottom-sheet subjects replay their latest value to
 * new subscribers. Every other channel is a PublishSubject that reaches only subscribers already
 * listening when notify is called.
 */
package app.mainscreen.router

import android.view.MotionEvent
import io.door2door.connect.data.AutomaticSearchData
import io.door2door.connect.data.routes.TransportMode
import io.door2door.connect.mainScreen.features.routes.view.SnappingState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/** UPCOMING_RIDES is the home state of the main screen. */
enum class MainScreenState { UPCOMING_RIDES, AUTOCOMPLETE, RESULTS, TIME_PICKER, TICKET_INFO, OPTIONS, TERMS_UPDATE, RIDING_EXPERIENCE }

/**
 * Sent on a publish channel, so only presenters already subscribed learn of a pause or resume.
 */
enum class MainScreenLifecycle { RESUMED, PAUSED }

/** The main screen's state with its back stack, and the events that pass between its panels. */
class MainScreenRouter {

    /**
     * States to return to, most recent last. A state can appear more than once, and the current
     * state may also be in it.
     */
    private val backStack = ArrayDeque<MainScreenState>()
    /**
     * Starts at home and always holds a value, which is what the !! in mainScreenState relies on.
     */
    private val mainScreenStateSubject = BehaviorSubject.createDefault(MainScreenState.UPCOMING_RIDES)
    private val lifecycleSubject = PublishSubject.create<MainScreenLifecycle>()
    private val automaticSearchDataSubject = PublishSubject.create<AutomaticSearchData>()
    private val plannerReadyToSearchSubject = PublishSubject.create<Unit>()
    private val timePickerSearchSubject = PublishSubject.create<Unit>()
    private val timeChangedSubject = PublishSubject.create<Unit>()
    private val saveTicketsSubject = PublishSubject.create<Unit>()
    private val saveOptionsSubject = PublishSubject.create<Unit>()
    private val updateTermsScreenClosedSubject = PublishSubject.create<Unit>()
    private val transportModeClickSubject = PublishSubject.create<TransportMode>()
    private val routeSortChangedSubject = PublishSubject.create<Int>()
    private val routeResultsUpdatedSubject = PublishSubject.create<Unit>()
    /**
     * Also always holds a value, so getBottomSheetState can read it synchronously.
     */
    private val bottomSheetStateSubject = BehaviorSubject.createDefault(SnappingState.COLLAPSED)
    private val paymentActionRequiredSubject = PublishSubject.create<Unit>()
    private val rideRequestConnectionErrorSubject = PublishSubject.create<Unit>()
    private val rideScreenScrollSubject = PublishSubject.create<Int>()
    private val touchEventSubject = PublishSubject.create<MotionEvent>()

    val mainScreenState: MainScreenState get() = mainScreenStateSubject.value!!
    /**
     * -1 means no result is selected. It is publicly writable, so it is not limited to
     * selectResultPosition.
     */
    var currentResultPosition = -1
    var selectedTransportMode: TransportMode? = null
        private set
    /**
     * Starts true: before any search there are no results.
     */
    private var routeResultsEmpty = true

    fun getMainScreenStateObservable(): Observable<MainScreenState> = mainScreenStateSubject

    fun navigateTo(state: MainScreenState) {
        // Navigating to the current state is ignored, so repeated calls do not stack duplicates.
        if (state == mainScreenState) return
        // The state being left is pushed before the emission, so a subscriber that calls
        // navigateBack while handling the new state returns to it.
        backStack.addLast(mainScreenState)
        mainScreenStateSubject.onNext(state)
    }

    /** Returns false when the home state has nothing behind it. */
    fun navigateBack(): Boolean {
        // On an empty stack nothing changes and false is returned, for example right after
        // resetMainScreen.
        val previous = backStack.removeLastOrNull() ?: return false
        mainScreenStateSubject.onNext(previous)
        return true
    }

    /**
     * Emits home even when already there, because a BehaviorSubject does not filter repeated
     * values.
     */
    fun resetMainScreen() {
        backStack.clear()
        mainScreenStateSubject.onNext(MainScreenState.UPCOMING_RIDES)
    }

    /**
     * Closing the planner drops every state opened above home, not only the planner.
     */
    fun dismissPlanner() = resetMainScreen()

    fun openPlanner() = navigateTo(MainScreenState.AUTOCOMPLETE)

    /** A search shows the results: an overlay opened above them closes, else they open. */
    fun notifySearchStarted() {
        // Results already on screen: a new search needs no navigation.
        if (mainScreenState == MainScreenState.RESULTS) return
        if (MainScreenState.RESULTS in backStack) {
            // Drops every state stacked above RESULTS, and navigateBack then pops RESULTS itself
            // and shows it. Example: stack [UPCOMING_RIDES, AUTOCOMPLETE, RESULTS, TICKET_INFO]
            // with TIME_PICKER current becomes [UPCOMING_RIDES, AUTOCOMPLETE] with RESULTS
            // current.
            while (backStack.last() != MainScreenState.RESULTS) backStack.removeLast()
            navigateBack()
        } else {
            // No results below: the current state is pushed and results open on top.
            navigateTo(MainScreenState.RESULTS)
        }
    }

    fun notifyTicketInfoRequested() = navigateTo(MainScreenState.TICKET_INFO)

    fun notifyBookingPerformed() {
        // Resetting first puts the riding screen directly above home, so back returns home.
        resetMainScreen()
        navigateTo(MainScreenState.RIDING_EXPERIENCE)
    }

    fun notifyMainScreenLifecycle(lifecycle: MainScreenLifecycle) = lifecycleSubject.onNext(lifecycle)

    fun getMainScreenLifecycleObservable(): Observable<MainScreenLifecycle> = lifecycleSubject

    fun notifyAutomaticSearchData(data: AutomaticSearchData) = automaticSearchDataSubject.onNext(data)

    fun getAutomaticSearchDataObservable(): Observable<AutomaticSearchData> = automaticSearchDataSubject

    fun notifyPlannerReadyToSearch() = plannerReadyToSearchSubject.onNext(Unit)

    fun getPlannerReadyToSearchObservable(): Observable<Unit> = plannerReadyToSearchSubject

    fun notifyTimePickerSearch() = timePickerSearchSubject.onNext(Unit)

    fun getTimePickerSearchObservable(): Observable<Unit> = timePickerSearchSubject

    fun notifyTimeChanged() = timeChangedSubject.onNext(Unit)

    fun getTimeChangedObservable(): Observable<Unit> = timeChangedSubject

    fun notifySaveTicketsButtonClicked() = saveTicketsSubject.onNext(Unit)

    fun getSaveTicketsButtonClickObservable(): Observable<Unit> = saveTicketsSubject

    fun notifySaveOptionsButtonClicked() = saveOptionsSubject.onNext(Unit)

    fun getSaveOptionsButtonClickObservable(): Observable<Unit> = saveOptionsSubject

    fun notifyUpdateTermsScreenClosed() = updateTermsScreenClosedSubject.onNext(Unit)

    fun getUpdateTermsScreenClosedObservable(): Observable<Unit> = updateTermsScreenClosedSubject

    fun notifyTransportModeClicked(transportMode: TransportMode) = transportModeClickSubject.onNext(transportMode)

    fun getTransportModeClickObservable(): Observable<TransportMode> = transportModeClickSubject

    /**
     * A plain assignment with no event. Readers poll selectedTransportMode, for example through
     * MainScreenInteractor.
     */
    fun selectTransportMode(transportMode: TransportMode) {
        selectedTransportMode = transportMode
    }

    fun selectResultPosition(position: Int) {
        currentResultPosition = position
    }

    /**
     * Carries one of MainScreenInteractor's SORT_ constants; that interactor re-sorts its cached
     * routes on each value.
     */
    fun notifyRouteSortChanged(sortOrder: Int) = routeSortChangedSubject.onNext(sortOrder)

    fun getRouteSortChangedObservable(): Observable<Int> = routeSortChangedSubject

    /**
     * A flag set by whoever shows results; the router neither computes nor announces it.
     */
    fun setRouteResultsEmpty(empty: Boolean) {
        routeResultsEmpty = empty
    }

    fun isRouteResultsEmpty() = routeResultsEmpty

    fun notifyRouteResultsUpdated() = routeResultsUpdatedSubject.onNext(Unit)

    fun getRouteResultsUpdatedObservable(): Observable<Unit> = routeResultsUpdatedSubject

    /**
     * Emits even when the state is unchanged.
     */
    fun setBottomSheetState(state: SnappingState) = bottomSheetStateSubject.onNext(state)

    fun getBottomSheetState(): SnappingState = bottomSheetStateSubject.value!!

    fun getBottomSheetStateObservable(): Observable<SnappingState> = bottomSheetStateSubject

    /**
     * COLLAPSED is also the initial sheet state.
     */
    fun resetMainSheet() = setBottomSheetState(SnappingState.COLLAPSED)

    fun notifyPaymentActionRequired() = paymentActionRequiredSubject.onNext(Unit)

    fun getPaymentActionRequiredObservable(): Observable<Unit> = paymentActionRequiredSubject

    fun notifyInternetConnectionErrorOccuredWhileRequestingRide() = rideRequestConnectionErrorSubject.onNext(Unit)

    fun getRideRequestConnectionErrorObservable(): Observable<Unit> = rideRequestConnectionErrorSubject

    /**
     * Passes the ride screen's vertical offset on exactly as the sender gave it.
     */
    fun notifyRideScreenScrollChanged(y: Int) = rideScreenScrollSubject.onNext(y)

    fun getRideScreenScrollObservable(): Observable<Int> = rideScreenScrollSubject

    /** Touches that the sheets above the map leave go on to the map. */
    fun dispatchTouchEvent(event: MotionEvent) = touchEventSubject.onNext(event)

    /**
     * Same as dispatchTouchEvent; both feed the one touch channel.
     */
    fun forwardTouchEvent(event: MotionEvent) = dispatchTouchEvent(event)

    /**
     * PublishSubject adds no scheduling, so touches reach subscribers on the dispatching thread.
     */
    fun getTouchEventObservable(): Observable<MotionEvent> = touchEventSubject
}
