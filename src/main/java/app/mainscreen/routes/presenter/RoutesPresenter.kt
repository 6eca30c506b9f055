/*
 * Drives the route results screen by reacting to router and interactor event streams, starting
 * route searches against the backend and rendering the results in the view's pages, bottom sheets,
 * buttons and dialogs. onStart wires every subscription. Planner readiness, time picker searches,
 * save clicks, closing the terms screen, automatic searches and account or payment changes all end
 * in performSearch. That request's success handler only dismisses the loading dialog; the route
 * list itself arrives through the route results stream, which replaces routeModelList. The
 * position handlers read routeModelList with getOrNull, and the router's currentResultPosition is
 * set to -1 whenever a search should start unselected. Booking passes a login check, a
 * departure-time check, an optional disclaimer and a microphone permission step before the request
 * is sent.
 */
package app.mainscreen.routes.presenter

import android.content.Intent
import android.content.res.Resources
import android.view.MotionEvent

import app.analytics.AnalyticsSender
import app.account.user.interactor.UserAccountInteractor
import app.account.user.persistence.UserAccountPersisterHelper
import app.configuration.AppConfiguration
import app.configuration.backend.BackendConfigurationInteractor
import app.errors.mapper.ErrorMapper
import app.mainscreen.base.BaseScreenPresenter
import app.mainscreen.calendar.mapper.RoutesCalendarMapper
import app.mainscreen.interactor.LocationField
import app.mainscreen.interactor.MainScreenInteractor
import app.mainscreen.router.MainScreenLifecycle
import app.mainscreen.router.MainScreenRouter
import app.mainscreen.router.MainScreenState
import app.mainscreen.routes.mapper.RouteToBottomDisclaimerModelMapper
import app.payments.interactor.PaymentsInteractor
import app.permissions.microphone.MicrophonePermissionsHandler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import io.door2door.connect.aroundberlin.R
import io.door2door.connect.data.AutomaticSearchData
import io.door2door.connect.data.routes.BaseRouteResultsMapper
import io.door2door.connect.errorHandling.model.ErrorViewModel
import io.door2door.connect.mainScreen.features.routes.model.NormalRouteModel
import io.door2door.connect.mainScreen.features.routes.model.RouteModel
import io.door2door.connect.mainScreen.features.routes.model.RouteType
import io.door2door.connect.mainScreen.features.routes.view.RoutesView
import io.door2door.connect.mainScreen.features.routes.view.SnappingState
import io.door2door.connect.mainScreen.features.timePicker.model.TimePickerShortcutEnum
import io.door2door.connect.utils.TimeUtils
import io.door2door.connect.utils.ui.IntentHelper
import io.door2door.connect.utils.ui.dialogs.DialogEvent
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.door2door.connect.utils.time.Clock
import io.door2door.connect.utils.time.TimeInteractor
import io.door2door.connect.utils.time.TimeDirection

import java.util.concurrent.TimeUnit

/**
 * Passes the view, router and dialog helper up to BaseScreenPresenter and implements
 * RoutesContract. routeModelList holds the most recently rendered results and is the list every
 * position argument indexes into.
 */
class RoutesPresenter(
    private val routesView: RoutesView,
    private val mainScreenRouter: MainScreenRouter,
    private val mainScreenInteractor: MainScreenInteractor,
    private val routeResultsModelMapper: BaseRouteResultsMapper<List<RouteModel>>,
    private val routesCalendarMapper: RoutesCalendarMapper<String>,
    private val routeToBottomDisclaimerModelMapper: RouteToBottomDisclaimerModelMapper,
    private val errorMapper: ErrorMapper,
    private val dialogHelper: DialogHelper,
    private val analyticsSender: AnalyticsSender,
    private val userAccountPersisterHelper: UserAccountPersisterHelper,
    private val userAccountInteractor: UserAccountInteractor,
    private val timeInteractor: TimeInteractor,
    private val appConfiguration: AppConfiguration,
    private val backendConfigurationInteractor: BackendConfigurationInteractor,
    private val intentHelper: IntentHelper,
    private val resources: Resources,
    private val paymentsInteractor: PaymentsInteractor,
    private val clock: Clock,
    private val microphonePermissionsHandler: MicrophonePermissionsHandler
) : BaseScreenPresenter(
    routesView,
    mainScreenRouter,
    dialogHelper
), RoutesContract {

    //region Members

    private var routeModelList: List<RouteModel> = emptyList()

    //endregion

    //region Private methods

    private fun requestTicketInformation(position: Int) {
        // The loading dialog is shown before subscribing, and both the success and the error
        // callback dismiss it, so it never outlives the request.
        dialogHelper.showLoadingDialog()

        addDisposable(
            mainScreenInteractor
                .requestTicketInformationForRouteAtPosition(position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialogHelper.dismissDisplayedDialog()
                }, {
                    dialogHelper.dismissDisplayedDialog()
                    // The mapped error goes to processError together with a block that repeats the
                    // request for the same position, so a retry targets the route that was
                    // originally tapped.
                    val errorViewModel = errorMapper.mapError(it)
                    processError(errorViewModel) {
                        requestTicketInformation(position)
                    }
                })
        )
    }

    /**
     * Searches again without resetting currentResultPosition, unlike the planner and time picker
     * triggers, so the previously shown result page can be kept.
     */
    private fun subscribeToSaveOptionsClicks() {
        addDisposable(mainScreenRouter.getSaveOptionsButtonClickObservable().subscribe {
            performSearch()
        })
    }

    /**
     * Each emission of the given stream waits for a lifecycle event that is RESUMED while the
     * screen state is RESULTS, then searches once because of take(1). A change made while another
     * screen is open is therefore applied only after the user comes back to the results. Each
     * upstream emission sets up its own wait.
     */
    private fun <T> subscribeToMainScreenResumedSearch(observable: Observable<T>) {
        val disposable = observable
            .flatMap {
                mainScreenRouter.getMainScreenLifecycleObservable()
                    .filter { it == MainScreenLifecycle.RESUMED && mainScreenRouter.mainScreenState == MainScreenState.RESULTS }
                    .take(1)
            }
            .subscribe { performSearch() }

        addDisposable(disposable)
    }

    private fun subscribeToTransportModeClicks() {
        addDisposable(mainScreenRouter.getTransportModeClickObservable()
            .subscribe {
                // indexOfFirst returns -1 when no route has the clicked transport mode, and the
                // move is skipped in that case and when the route is already the current one.
                val newPosition = routeModelList.indexOfFirst { routeModel: RouteModel -> routeModel.transportMode == it }
                val shouldMove = newPosition != -1 && newPosition != mainScreenRouter.currentResultPosition
                if (shouldMove) {
                    // Open detail sheets are collapsed before scrolling, so a new page never
                    // appears with the previous route's sheet still expanded.
                    routesView.collapseRouteDetailsBottomSheets()
                    routesView.smoothScrollToPage(newPosition)
                }
            })
    }

    private fun subscribeToSaveTicketsClicks() {
        addDisposable(mainScreenRouter
            .getSaveTicketsButtonClickObservable()
            .subscribe { performSearch() })
    }

    private fun subscribeToAutomaticSearchData() {
        // The data is observed on the main thread because performAutomaticSearch resets the view
        // right away.
        addDisposable(mainScreenRouter
            .getAutomaticSearchDataObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { performAutomaticSearch(it) })
    }

    private fun subscribeToUpdateTermsScreenClosed() {
        addDisposable(mainScreenRouter
            .getUpdateTermsScreenClosedObservable()
            .subscribe { performSearch() })
    }

    private fun subscribeToTimePickerSearch() {
        addDisposable(mainScreenRouter
            .getTimePickerSearchObservable()
            .subscribe {
                // A time picker search starts from no selected result, since results for a
                // different time need not line up with the old positions.
                performSearchResettingCurrentResultPosition()
            })
    }

    private fun subscribeToRouteResults() {
        addDisposable(mainScreenInteractor
            .getRouteResultsObservable(routeResultsModelMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Must run before routeModelList is replaced, because it compares the incoming
                // list against the one still on screen.
                handleRouteModelTypeChanges(it)
                routeModelList = it
                // Runs after the assignment, so rendering, the empty check and showRouteDetails
                // all see the new list.
                handleRouteResultModelListChanges()
            })
    }

    private fun subscribeToPlannerReadyToSearch() {
        addDisposable(mainScreenRouter
            .getPlannerReadyToSearchObservable()
            .subscribe { performSearchResettingCurrentResultPosition() })
    }

    private fun subscribeToMainScreenState() {
        addDisposable(mainScreenRouter
            .getMainScreenStateObservable()
            .subscribe {
                when (it) {
                    // Going back to RESULTS restores the page the router remembers. The overlay
                    // states below disable touch on the detail sheets so they cannot be dragged
                    // behind the overlay. Any other state leaves the view unchanged.
                    MainScreenState.RESULTS -> routesView.moveToPage(mainScreenRouter.currentResultPosition)
                    MainScreenState.AUTOCOMPLETE -> routesView.collapseRouteDetailsBottomSheets()
                    MainScreenState.TICKET_INFO, MainScreenState.OPTIONS, MainScreenState.TIME_PICKER, MainScreenState.TERMS_UPDATE -> routesView.disableRouteDetailsBottomSheetsTouch()
                    else -> {
                    }
                }
            }
        )
    }

    private fun performSearchResettingCurrentResultPosition() {
        // -1 matches no index, so showRouteDetails gets null from getOrNull and does not enable
        // the sheets until a page is selected again. For example, after a reset,
        // showRouteDetails(-1) skips enabling touch.
        mainScreenRouter.currentResultPosition = -1
        performSearch()
    }

    private fun performAutomaticSearch(data: AutomaticSearchData) {
        // Old results are cleared first, so the previous search's routes are not shown while the
        // automatic search is pending.
        resetRouteResults()

        //Update interactors with the time and places of the automatic search
        timeInteractor.updateTime(data.getAt(), data.getBy())
        // Origin, destination and tariffs are stored in the interactor before the delayed search,
        // which reads its parameters from there.
        mainScreenInteractor.updateSearchParameters(
            data.getFrom(),
            data.getTo(),
            data.getTariffs()
        )

        // Search after a short delay on the main thread
        Single.just(Unit)
            .delay(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                performSearchResettingCurrentResultPosition()
            }
    }

    private fun performSearch() {
        // at is null for depart-now searches and a formatted time otherwise, and by decides
        // whether that time is a departure or an arrival.
        val at = getAtFromState()
        val by = timeInteractor.getTimeDirection()
        // The router is told a search started before the loading dialog opens, so other parts of
        // the main screen can react to the pending search.
        mainScreenRouter.notifySearchStarted()

        dialogHelper.showLoadingDialog()
        addDisposable(
            mainScreenInteractor
                .requestRouteResultsFromBackend(at, by.value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialogHelper.dismissDisplayedDialog()
                }, {
                    dialogHelper.dismissDisplayedDialog()
                    // On failure the view switches to the no-routes state before the error is
                    // handled, so stale routes from an earlier search do not stay visible. The
                    // retry block calls performSearch again, which re-reads the time settings.
                    showEmptyRouteResultsError()
                    val errorViewModel = errorMapper.mapError(it)
                    processError(errorViewModel) {
                        performSearch()
                    }
                })
        )

        //Send analytics event
        trackSearchTimeDirection(by)
        trackSearchTimeShortcut()
    }

    private fun performBookingRequest(position: Int, isCallable: Boolean) {
        dialogHelper.showLoadingDialog()
        // The callable-ride event is sent only when the route will be requested with the callable
        // flag.
        if (isCallable) analyticsSender.sendCallableRideRequestedEvent()

        addDisposable(
            mainScreenInteractor
                .performBookingRequestForRouteAtPosition(position, isCallable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialogHelper.dismissDisplayedDialog()
                    // The router is notified only on success. A failure goes to processError,
                    // whose retry repeats the request with the same position and callable flag.
                    mainScreenRouter.notifyBookingPerformed()
                }, {
                    dialogHelper.dismissDisplayedDialog()
                    val errorViewModel = errorMapper.mapError(it)
                    processError(errorViewModel) {
                        performBookingRequest(position, isCallable)
                    }
                })
        )
    }

    private fun requestMicrophonePermission(position: Int) {
        microphonePermissionsHandler.let { handler ->
            when {
                // With the permission granted the ride is requested as callable. If the permission
                // was denied before, the ride is requested without the flag and the user is not
                // asked again.
                handler.hasMicrophonePermission() -> {
                    performBookingRequest(position, true)
                }
                handler.wasMicrophonePermissionDenied() -> {
                    performBookingRequest(position, false)
                }
                else -> {
                    val title = resources.getString(R.string.microphone_permissions_title)
                    val description = resources.getString(R.string.microphone_permissions_description)

                    // Otherwise a non-cancelable explanation dialog comes first. After it is
                    // confirmed the system request runs, and its boolean result becomes the
                    // callable flag, so a refusal still books the ride without it.
                    val disposable = dialogHelper.showOneButtonDialog(
                        title = title,
                        description = description,
                        cancelable = false).subscribe {
                        handler.requestMicrophonePermissions().subscribe { isCallable ->
                            performBookingRequest(position, isCallable)
                        }
                    }
                    addDisposable(disposable)
                }
            }
        }
    }

    /**
     * Waits 200 ms before reading routeModelList, then moves to the route whose transport mode the
     * interactor reports as selected.
     */
    private fun scheduleSelectionSync() {
        // Move to the page of the selected transport mode after a short delay
        val disposable = Single.just(Unit)
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                val selectedRouteModel = routeModelList.firstOrNull { it.transportMode == mainScreenInteractor.getSelectedTransportMode() }
                // If no route has the selected mode the view falls back to page 0. For example,
                // with routes [bus, taxi] and taxi selected the page is 1; with bike selected it
                // is 0.
                val position = when (selectedRouteModel) {
                    null -> 0
                    else -> routeModelList.indexOf(selectedRouteModel)
                }
                routesView.moveToPage(position)
            }
        addDisposable(disposable)
    }

    private fun trackSearchTimeDirection(by: TimeDirection) {
        // Departure with depart-now sends the depart-now event, any other departure sends
        // depart-at, and every other direction sends arrive-by.
        if (by == TimeDirection.DEPARTURE && timeInteractor.isDepartNow()) {
            analyticsSender.sendSearchDepartNowEvent()
        } else if (by == TimeDirection.DEPARTURE) {
            analyticsSender.sendSearchDepartAtEvent()
        } else {
            analyticsSender.sendSearchArriveByEvent()
        }
    }


    private fun trackSearchTimeShortcut() {
        // Only the six shortcut values send an event; any other value, including no shortcut,
        // sends nothing.
        when (timeInteractor.getTimePickerShortcut()) {
            TimePickerShortcutEnum.DEPART_FIRST -> analyticsSender.sendDepartFirstShortcutEvent()
            TimePickerShortcutEnum.DEPART_SECOND -> analyticsSender.sendDepartSecondShortcutEvent()
            TimePickerShortcutEnum.DEPART_THIRD -> analyticsSender.sendDepartThirdShortcutEvent()
            TimePickerShortcutEnum.ARRIVE_FIRST -> analyticsSender.sendArriveFirstShortcutEvent()
            TimePickerShortcutEnum.ARRIVE_SECOND -> analyticsSender.sendArriveSecondShortcutEvent()
            TimePickerShortcutEnum.ARRIVE_THIRD -> analyticsSender.sendArriveThirdShortcutEvent()
            else -> Unit
        }
    }

    private fun trackRouteSelection(position: Int) {
        // An out-of-range position, including -1, sends no event.
        routeModelList.getOrNull(position)?.let {
            when (it.type) {
                // The cast relies on NORMAL-typed models being NormalRouteModel instances;
                // otherwise it throws. Only normal routes report an operator name.
                RouteType.NORMAL -> analyticsSender.sendRouteSelectedEvent(it.transportMode, (it as NormalRouteModel).operatorName)
                RouteType.SEARCHING_BY_NOT_DEPART_NOW_ERROR -> {
                    // This error type sends its own event in addition to the selection event.
                    analyticsSender.sendNotDepartNowErrorShownEvent()
                    analyticsSender.sendRouteSelectedEvent(it.transportMode, null)
                }
                else -> analyticsSender.sendRouteSelectedEvent(it.transportMode, null)
            }
        }
    }

    private fun handleRouteResultModelListChanges() {
        // Touch is disabled before the new list is rendered and re-enabled only by
        // showRouteDetails. This keeps a sheet that belonged to the old list from staying
        // interactive.
        routesView.disableRouteDetailsBottomSheetsTouch()
        routesView.showRoutes(routeModelList)
        showRouteDetails()

        // An empty list shows the no-routes error and marks the results empty. A non-empty list
        // shows the results, schedules the page sync and clears the empty flag. The router is
        // notified of the update in both cases.
        if (routeModelList.isEmpty()) {
            showEmptyRouteResultsError()
        } else {
            routesView.showRouteResults()
            routesView.hideNoRoutesError()
            scheduleSelectionSync()
            mainScreenRouter.setRouteResultsEmpty(false)
        }

        mainScreenRouter.notifyRouteResultsUpdated()
    }

    private fun handleRouteModelTypeChanges(newList: List<RouteModel>) {
        if (newList.isNotEmpty() && routeModelList.isNotEmpty()) {
            // Only the shared prefix is compared. For example, with old types [NORMAL, NORMAL,
            // NORMAL] and new types [NORMAL, OUT_OF_REGION_ERROR], indices 0 and 1 are checked,
            // index 1 differs, and the sheets collapse. If either list is empty nothing is
            // compared.
            val lastIndexToCheck = minOf(newList.size, routeModelList.size) - 1
            if (lastIndexToCheck >= 0) {
                (0..lastIndexToCheck)
                    .any { newList[it].type != routeModelList[it].type }
                    .let {
                        if (it) routesView.collapseRouteDetailsBottomSheets()
                    }
            }
        }
    }

    private fun getAtFromState(): String? {
        // A null time is how the backend request is told to depart now.
        if (timeInteractor.isDepartNow()) return null

        return timeInteractor.getFormattedTime(routesCalendarMapper)
    }

    private fun showEmptyRouteResultsError() {
        routesView.hideRouteResults()
        routesView.showNoRoutesError()
        // Besides the view, the router is told the results are empty, so both the failed-search
        // path and the empty-list path leave the same flag set.
        mainScreenRouter.setRouteResultsEmpty(true)
    }

    private fun onRouteSelectedForBooking(position: Int) {
        // The difference between the clock's current time and the route's departure decides the
        // flow.
        val secondsUntilRideStarts = TimeUtils.getTimeDifference(
            clock.currentTime(),
            mainScreenInteractor.getDepartureTimeOfRouteAtPosition(position)
        )
        // A difference of 30 or less skips the disclaimer and goes straight to the permission
        // step, so an imminent ride is not held up by a dialog. For example, 20 leads to the
        // permission step, while 300 shows the disclaimer first.
        if (secondsUntilRideStarts <= 30) {
            requestMicrophonePermission(position)
        } else {
            showBottomDisclaimer(position)
        }
    }

    private fun showBottomDisclaimer(position: Int) {
        val route = mainScreenInteractor.getRouteAtPosition(position)

        // If the interactor has no route at this position, no disclaimer is shown and the booking
        // flow stops here.
        route?.let {
            val bottomDisclaimerModel = routeToBottomDisclaimerModelMapper.mapDataModelToViewModel(it)

            val disposable = dialogHelper.showBottomDisclaimer(bottomDisclaimerModel).subscribe {
                when (it) {
                    // Confirming continues to the microphone permission step. Declining and any
                    // other dialog event only dismiss the dialog, and only the two button taps are
                    // tracked.
                    DialogEvent.POSITIVE -> {
                        analyticsSender.sendTapRequestRideButtonEvent()
                        requestMicrophonePermission(position)
                    }
                    DialogEvent.NEGATIVE -> {
                        analyticsSender.sendTapDoNotRequestRideButtonEvent()
                        dialogHelper.dismissDisplayedDialog()
                    }
                    else -> dialogHelper.dismissDisplayedDialog()
                }
            }

            addDisposable(disposable)
        }
    }

    /**
     * Defaults to the router's current result position. Touch is enabled only for a
     * NormalRouteModel, so error-type routes, -1 and out-of-range positions leave it as it is.
     * This method never disables touch.
     */
    private fun showRouteDetails(position: Int = mainScreenRouter.currentResultPosition) {
        if (routeModelList.getOrNull(position) is NormalRouteModel) {
            routesView.enableRouteDetailsBottomSheetsTouch(position)
        }
    }

    //endregion

    //region Public Methods

    override fun onStart() {
        // The base class starts first. The screen state subscription is registered before the
        // results subscription, and the last three calls re-run the search for payment, account
        // and profile changes once the results screen is resumed.
        super.onStart()

        subscribeToMainScreenState()
        subscribeToRouteResults()
        subscribeToPlannerReadyToSearch()
        subscribeToTimePickerSearch()
        subscribeToSaveTicketsClicks()
        subscribeToSaveOptionsClicks()
        subscribeToTransportModeClicks()
        subscribeToUpdateTermsScreenClosed()
        subscribeToAutomaticSearchData()
        subscribeToMainScreenResumedSearch(paymentsInteractor.getPaymentMethodsChangesObservable())
        subscribeToMainScreenResumedSearch(userAccountInteractor.getAccountChangesObservable())
        subscribeToMainScreenResumedSearch(userAccountInteractor.getProfileChangesObservable())
    }

    override fun onSearchRetry() {
        // A retry clears the selected position, so it behaves like a fresh search.
        performSearchResettingCurrentResultPosition()
    }

    override fun onBookRequested(position: Int) {
        // The tap is tracked before the login check. Logged-out users get the login dialog and
        // never reach the departure-time check.
        analyticsSender.sendTapBookButtonEvent()
        if (userAccountPersisterHelper.isUserLoggedIn()) {
            onRouteSelectedForBooking(position)
        } else {
            dialogHelper.showLoginRequiredDialog()
            analyticsSender.sendLoginRequiredEvent()
        }
    }

    override fun onTicketInfoRequested(position: Int) {
        analyticsSender.sendTapTicketInfoEvent()
        // The router is notified before the request, so the ticket info screen can open while the
        // loading dialog is shown.
        mainScreenRouter.notifyTicketInfoRequested()
        requestTicketInformation(position)
    }

    override fun onRouteErrorAction(routeType: RouteType) {
        // Too-short and too-long rides open the planner on the destination, out-of-region errors
        // on the origin, and any other type opens the planner without choosing a field.
        when (routeType) {
            RouteType.RIDE_TOO_SHORT_ERROR, RouteType.RIDE_TOO_LONG_ERROR -> mainScreenInteractor.setLocationToEdit(LocationField.DESTINATION)
            RouteType.OUT_OF_REGION_ERROR -> mainScreenInteractor.setLocationToEdit(LocationField.ORIGIN)
            else -> {
            }
        }
        mainScreenRouter.openPlanner()
    }

    override fun onDeepLinkRequested() {
        val position = mainScreenRouter.currentResultPosition
        routeModelList.getOrNull(position)?.let {
            // Expects the current route to be a NormalRouteModel with at least one deep link; the
            // cast or first() throws otherwise. Only the first deep link is used.
            val deepLinkModel = (it as NormalRouteModel).deepLinkModels.first()
            routesView.openActivity(deepLinkModel.intent)

            analyticsSender.sendDeepLinkOpenedEvent(deepLinkModel.appName)
        }
    }

    override fun onRoutePageShown(position: Int) {
        routesView.moveToPage(position)
    }

    override fun onCurrentPageChanged(position: Int) {
        // Page 0 re-enables the sheets using the router's current result position, not the page
        // index. Pages 1 and 2 disable them, and any other page changes nothing.
        if (position == 0) {
            showRouteDetails()
        } else if (position == 1 || position == 2) {
            routesView.disableRouteDetailsBottomSheetsTouch()
        }
    }

    override fun openPhoneApp(intent: Intent) {
        // The intent is started only when some installed app can handle it; otherwise a localized
        // error is shown.
        if (intentHelper.canHandleIntent(intent)) {
            routesView.openActivity(intent)
        } else {
            val title = resources.getString(R.string.no_phone_app_error_title)
            val message = resources.getString(R.string.no_phone_app_error_message)

            showPhoneAppError(title, message)
        }
    }

    override fun onBottomSheetStateChanged(state: SnappingState, position: Int) {
        // The router stores every state change, whatever branch follows.
        mainScreenRouter.setBottomSheetState(state)

        when (state) {
            SnappingState.COLLAPSED -> {
                routesView.hideDeepLinkButton()
            }
            SnappingState.ANCHORED, SnappingState.STARTED_SCROLLING_ABOVE_ANCHOR_SNAP -> {
                routeModelList.getOrNull(position)
                    ?.let {
                        // This return leaves onBottomSheetStateChanged itself, because let is
                        // inline, so non-normal routes get neither the button nor the analytics
                        // event.
                        if (it !is NormalRouteModel) return

                        // The button shows the text of the first deep link, and it is shown only
                        // when the route has deep links.
                        if (it.hasDeepLinks) {
                            val deepLinkModel = it.deepLinkModels.first()
                            routesView.showDeepLinkButton(deepLinkModel.buttonText)
                        }

                        analyticsSender.sendRouteDetailsExpandedEvent(it.transportMode, it.operatorName)
                    }
            }
            else -> {
            }
        }
    }

    override fun onRouteSelectedFromMap(position: Int) {
        // The comparison must come before selectResultPosition below, since afterwards the
        // positions would always match. Collapsing, hiding the deep link and tracking happen only
        // on a real change of route.
        if (mainScreenRouter.currentResultPosition != position) {
            routesView.collapseRouteDetailsBottomSheets()
            routesView.hideDeepLinkButton()

            trackRouteSelection(position)
        }

        routeModelList.getOrNull(position)?.let {
            // An out-of-range position skips all selection updates, although the collapse and
            // tracking above may already have run.
            mainScreenRouter.selectResultPosition(position)

            mainScreenRouter.selectTransportMode(it.transportMode)

            // Only bookable normal routes get the book button; every other route has it hidden
            // explicitly.
            if (it is NormalRouteModel && it.isBookable) {
                routesView.showBookButton(position)

            } else {
                routesView.hideBookButton(position)
            }

            showRouteDetails(position)
        }
    }

    override fun onRouteSelectedFromList(position: Int) {
        // Only collapses and moves the page; selection updates come from the view's other
        // callbacks.
        routesView.collapseRouteDetailsBottomSheets()
        routesView.moveToPage(position)
    }

    override fun onRouteIdSelected(id: String?) {
        val newPosition = when (id) {
            // A null id selects the first route whose transport mode type is "public_transport";
            // otherwise the route with that id is looked up.
            null -> routeModelList.indexOfFirst { it.transportMode.type == "public_transport" }
            else -> routeModelList.indexOfFirst { it.id == id }
        }

        // Nothing moves when the id matches no route or the route is already current, but the
        // analytics event below is sent in every case.
        val shouldMove = newPosition != -1 && newPosition != mainScreenRouter.currentResultPosition
        if (shouldMove) {
            routesView.collapseRouteDetailsBottomSheets()
            routesView.smoothScrollToPage(newPosition)
            routesView.showRouteOnMap(newPosition)
        }

        analyticsSender.sendRouteSelectedByIdEvent()
    }

    override fun onCalendarClosed() {
        analyticsSender.sendCalendarClosedEvent()
        mainScreenRouter.navigateBack()
    }

    override fun onPlannerDismissed() {
        mainScreenRouter.dismissPlanner()

        analyticsSender.sendPlannerDismissedEvent()
    }

    override fun onRouteSortChanged(position: Int) {
        mainScreenRouter.notifyRouteSortChanged(position)
    }

    override fun onTimePickerChanged() {
        // The time is reset before the router and analytics are notified, and the search then
        // starts with no selected result.
        timeInteractor.resetTime()

        mainScreenRouter.notifyTimeChanged()
        analyticsSender.sendTimeChangedEvent()

        performSearchResettingCurrentResultPosition()
    }

    override fun onTouchEvent(event: MotionEvent) {
        mainScreenRouter.dispatchTouchEvent(event)
    }

    override fun onRouteDetailsClosed() {
        mainScreenRouter.navigateBack()
    }

    override fun resetRouteResults() {
        // The empty list is also passed to showRoutes, so the view drops its pages, not just the
        // results container. Position lookups made after this return null until new results
        // arrive.
        routeModelList = emptyList()
        routesView.collapseRouteDetailsBottomSheets()
        routesView.hideRouteResults()
        routesView.hideNoRoutesError()
        routesView.showRoutes(routeModelList)
    }

    override fun showErrorDialog(errorViewModel: ErrorViewModel): Disposable {
        // With payments enabled the dialog offers a manage-payments action, which the router
        // handles, and a dismiss button. Without payments a single OK button dismisses it. Other
        // dialog events are ignored, and the returned Disposable belongs to the caller.
        return if (appConfiguration.isPaymentsEnabled()) {
            dialogHelper.showTwoButtonsDialog(
                title = errorViewModel.title,
                description = errorViewModel.description,
                positiveButtonTextId = R.string.manage_payments,
                negativeButtonTextId = R.string.dismiss)
                .subscribe {
                    when (it) {
                        DialogEvent.POSITIVE -> mainScreenRouter.notifyPaymentActionRequired()
                        DialogEvent.NEGATIVE -> {
                            dialogHelper.dismissDisplayedDialog()
                        }
                        else -> return@subscribe
                    }
                }

        } else {
            dialogHelper.showOneButtonDialog(
                title = errorViewModel.title,
                description = errorViewModel.description,
                positiveButtonTextId = R.string.ok)
                .subscribe {
                    when (it) {
                        DialogEvent.POSITIVE -> dialogHelper.dismissDisplayedDialog()
                        else -> return@subscribe
                    }
                }
        }
    }

    override fun showInternetConnectionError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit): Disposable {
        val title = errorViewModel.title
        // The title comes from the error model, but the description is a fixed resource string.
        val description = resources.getString(R.string.booking_internet_failure_dialog_description)

        return dialogHelper.showTwoButtonsDialog(
            title = title,
            description = description,
            positiveButtonTextId = R.string.booking_internet_failure_dialog_button,
            negativeButtonTextId = R.string.dismiss)
            .subscribe {
                when (it) {
                    // The positive button hands recovery to the router; any other event dismisses
                    // the dialog.
                    DialogEvent.POSITIVE -> mainScreenRouter.notifyInternetConnectionErrorOccuredWhileRequestingRide()
                    else -> dialogHelper.dismissDisplayedDialog()
                }
            }
    }

    override fun showRouteErrorDialog(errorViewModel: ErrorViewModel): Disposable {
        // The event is sent when the dialog is shown, not when it is answered. Searching again
        // keeps the current result position.
        analyticsSender.sendRouteErrorEvent()

        return dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            description = errorViewModel.description,
            imageId = R.drawable.graphic_vehicle_full,
            positiveButtonTextId = R.string.search_again)
            .subscribe {
                when (it) {
                    DialogEvent.POSITIVE -> performSearch()
                    else -> return@subscribe
                }
            }
    }

    override fun showPointsTooCloseError(errorViewModel: ErrorViewModel): Disposable {
        // The error is shown inline in the view instead of as a dialog. There is nothing to
        // cancel, so an already-disposed Disposable is returned.
        routesView.showErrorView(
            errorViewModel.title,
            errorViewModel.description,
            R.drawable.graphic_points_too_close)

        analyticsSender.sendPointsTooCloseErrorEvent()
        return Disposables.disposed()
    }

    override fun showSearchAgainError(errorViewModel: ErrorViewModel): Disposable {
        // Same dialog as showRouteErrorDialog, without the analytics event.
        return dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            description = errorViewModel.description,
            imageId = R.drawable.graphic_vehicle_full,
            positiveButtonTextId = R.string.search_again)
            .subscribe {
                when (it) {
                    DialogEvent.POSITIVE -> performSearch()
                    else -> return@subscribe
                }
            }
    }

    //endregion
}
