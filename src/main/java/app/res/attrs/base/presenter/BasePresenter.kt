/*
 * Gives presenters of screens outside the main screen one container for their subscriptions and
 * one error policy. handleError first hides the loading and progress indicators and then acts by
 * kind. No internet shows a try-again dialog, a timeout hands over to the subclass's retry view,
 * and every other kind goes to the subclass's error dialog.
 */
package app.res.attrs.base.presenter

import io.door2door.connect.aroundberlin.R
import io.door2door.connect.errorHandling.model.ErrorKind
import io.door2door.connect.errorHandling.model.ErrorViewModel
import io.door2door.connect.utils.ui.dialogs.DialogEvent
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A presenter of a screen outside the main screen, with the error handling that they share. */
abstract class BasePresenter(private val dialogHelper: DialogHelper) {

    /**
     * Never replaced. onDestroy clears it, which, unlike dispose, keeps it usable for later
     * additions.
     */
    private val disposables = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun onDestroy() = disposables.clear()

    protected fun handleError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit) {
        // Both indicators are hidden for every kind before any error UI appears.
        dismissLoading()
        dismissProgressDialog()
        when (errorViewModel.kind) {
            ErrorKind.NO_INTERNET -> addDisposable(dialogHelper
                .showTwoButtonsDialog(errorViewModel.title, errorViewModel.description, R.drawable.graphic_no_internet_connection,
                    R.string.try_again, R.string.cancel, false)
                .subscribe {
                    dialogHelper.dismissDisplayedDialog()
                    // Any event other than positive, such as cancel, calls onRetryRequired instead
                    // of retrying.
                    if (it == DialogEvent.POSITIVE) tryAgainBlock() else onRetryRequired()
                })
            // The retry block is not passed on, so the retry view must trigger a retry itself.
            ErrorKind.INTERNET_CONNECTION -> showRetryView()
            else -> addDisposable(showErrorDialog(errorViewModel))
        }
    }

    /** The user declined to try again at once: offer it later. */
    abstract fun onRetryRequired()

    abstract fun showRetryView()

    abstract fun dismissProgressDialog()

    abstract fun dismissLoading()

    /**
     * The returned Disposable is added to the container, so onDestroy clears it.
     */
    abstract fun showErrorDialog(errorViewModel: ErrorViewModel): Disposable
}
