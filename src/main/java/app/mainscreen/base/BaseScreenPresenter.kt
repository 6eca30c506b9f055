/*
 * Gives main-screen presenters a shared lifecycle for Rx subscriptions and a shared way of turning
 * error kinds into dialogs. Subclasses subscribe after onStart, register each Disposable with
 * addDisposable, and send failures through processError. processError picks a dialog by kind and
 * keeps its subscription, so onStop tears the dialog down along with everything else. Dialog
 * button events either run a retry block or fall through to onDialogEvent.
 */
package app.mainscreen.base

import app.mainscreen.router.MainScreenRouter
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.errorHandling.model.ErrorKind
import io.door2door.connect.errorHandling.model.ErrorViewModel
import io.door2door.connect.utils.ui.dialogs.DialogEvent
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** What every view of the main screen is. */
interface BaseScreenView

/**
 * A presenter of one part of the main screen. What it subscribes between [onStart] and [onStop] is
 * disposed on stop; errors reach the open `show…` members, whose default dialogs report their
 * events to [onDialogEvent] or try again.
 */
abstract class BaseScreenPresenter(
    private val view: BaseScreenView,
    private val mainScreenRouter: MainScreenRouter,
    private val dialogHelper: DialogHelper
) {

    /**
     * Replaced on each start because a disposed CompositeDisposable disposes anything added to it
     * immediately. Without the new instance, subscriptions made after a stop and restart would end
     * at once.
     */
    private var disposables = CompositeDisposable()
    /**
     * The retry for LOGIN and OTHER errors is kept here because showErrorDialog takes no block. It
     * holds the block of the latest such error.
     */
    private var errorTryAgainBlock: () -> Unit = {}

    /**
     * Overrides must call super before subscribing, so their disposables go into the fresh
     * container.
     */
    open fun onStart() {
        disposables = CompositeDisposable()
    }

    /**
     * Dispose, unlike clear, leaves the container unusable until the next onStart.
     */
    open fun onStop() = disposables.dispose()

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * For containers a subclass owns; clear keeps them usable afterwards.
     */
    protected fun clearDisposables(compositeDisposable: CompositeDisposable) = compositeDisposable.clear()

    protected fun processError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        // The dialog's subscription is registered, so stopping while a dialog is open drops its
        // later events.
        addDisposable(when (errorViewModel.kind) {
            ErrorKind.NO_INTERNET -> showNoInternetDialog(errorViewModel, tryAgainBlock)
            ErrorKind.INTERNET_CONNECTION -> showInternetConnectionError(errorViewModel, tryAgainBlock)
            ErrorKind.ROUTE -> showRouteErrorDialog(errorViewModel)
            ErrorKind.POINTS_TOO_CLOSE -> showPointsTooCloseError(errorViewModel)
            ErrorKind.SEARCH_AGAIN -> showSearchAgainError(errorViewModel)
            ErrorKind.LOGIN, ErrorKind.OTHER -> {
                // Must be set before showErrorDialog runs, because the default showErrorDialog
                // reads this field.
                errorTryAgainBlock = tryAgainBlock
                showErrorDialog(errorViewModel)
            }
        })
    }

    /**
     * Passing a null block sends every event of this one-button dialog, the positive one included,
     * to onDialogEvent.
     */
    protected fun showPhoneAppError(title: String, message: String) {
        addDisposable(showDefaultDialog(dialogHelper.showOneButtonDialog(title, message), null))
    }

    /**
     * By default no-internet and timeout errors show the same dialog, and both offer the caller's
     * retry block.
     */
    open fun showNoInternetDialog(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit): Disposable =
        showTryAgainDialog(errorViewModel, R.drawable.graphic_no_internet_connection, tryAgainBlock)

    open fun showInternetConnectionError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit): Disposable =
        showTryAgainDialog(errorViewModel, R.drawable.graphic_no_internet_connection, tryAgainBlock)

    /** Offers to try again what failed. */
    open fun showErrorDialog(errorViewModel: ErrorViewModel): Disposable =
        showTryAgainDialog(errorViewModel, 0, errorTryAgainBlock)

    /**
     * Route, points-too-close and search-again errors only ask for acknowledgement: they have no
     * retry, and their events go to onDialogEvent.
     */
    open fun showRouteErrorDialog(errorViewModel: ErrorViewModel): Disposable = showOkDialog(errorViewModel, R.drawable.graphic_vehicle_full)

    open fun showPointsTooCloseError(errorViewModel: ErrorViewModel): Disposable = showOkDialog(errorViewModel, R.drawable.graphic_points_too_close)

    open fun showSearchAgainError(errorViewModel: ErrorViewModel): Disposable = showOkDialog(errorViewModel, R.drawable.graphic_vehicle_full)

    /**
     * Does nothing by default; override it to react to events that are not a retry.
     */
    open fun onDialogEvent(dialogEvent: DialogEvent) {}

    private fun showOkDialog(errorViewModel: ErrorViewModel, imageId: Int) =
        showDefaultDialog(dialogHelper.showOneButtonDialog(errorViewModel.title, errorViewModel.description, imageId), null)

    /**
     * The positive button is try again and the negative is cancel. Cancel has no block, so it
     * reaches onDialogEvent.
     */
    private fun showTryAgainDialog(errorViewModel: ErrorViewModel, imageId: Int, tryAgainBlock: () -> Unit) = showDefaultDialog(
        dialogHelper.showTwoButtonsDialog(errorViewModel.title, errorViewModel.description, imageId, R.string.try_again, R.string.cancel),
        tryAgainBlock
    )

    /** Try again runs [tryAgainBlock]; every other event goes to [onDialogEvent]. */
    private fun showDefaultDialog(events: Observable<DialogEvent>, tryAgainBlock: (() -> Unit)?) = events.subscribe {
        // Runs for every event, so no button leaves the dialog on screen.
        dialogHelper.dismissDisplayedDialog()
        // Only a positive event with a block retries. A positive press on a one-button dialog,
        // whose block is null, goes to onDialogEvent.
        if (it == DialogEvent.POSITIVE && tryAgainBlock != null) tryAgainBlock() else onDialogEvent(it)
    }
}
