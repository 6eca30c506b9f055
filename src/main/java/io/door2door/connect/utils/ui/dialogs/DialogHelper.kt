/*
 * Keeps at most one AlertDialog open per activity, because every show call first dismisses the
 * dialog already displayed. Button dialogs return a PublishSubject of DialogEvent, so a caller
 * must subscribe right after the call to see the taps. The loading dialog returns nothing and can
 * only be closed in code.
 */
package io.door2door.connect.utils.ui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.login.LoginActivity
import io.door2door.connect.mainScreen.features.routes.model.BottomDisclaimerModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * DISMISSED comes only from a cancel, such as back or an outside tap on a cancelable dialog;
 * closing a dialog in code sends nothing.
 */
enum class DialogEvent { POSITIVE, NEGATIVE, DISMISSED }

/** Shows one dialog at a time on [activity]; each dialog's buttons arrive as its events. */
class DialogHelper(private val activity: Activity) {

    private var displayedDialog: AlertDialog? = null

    fun showOneButtonDialog(
        title: String,
        description: String,
        imageId: Int = 0,
        positiveButtonTextId: Int = R.string.ok,
        cancelable: Boolean = true
    ) = show(title, description, imageId, positiveButtonTextId, null, cancelable)

    fun showTwoButtonsDialog(
        title: String,
        description: String,
        imageId: Int = 0,
        positiveButtonTextId: Int = R.string.ok,
        negativeButtonTextId: Int = R.string.cancel,
        cancelable: Boolean = true
    ) = show(title, description, imageId, positiveButtonTextId, negativeButtonTextId, cancelable)

    /**
     * With cancelable false, the user has no way to close the dialog, and it stays until
     * dismissDisplayedDialog.
     */
    fun showNoButtonsDialog(title: String, description: String, imageId: Int, cancelable: Boolean) =
        show(title, description, imageId, null, null, cancelable)

    /**
     * Positive means request the ride; negative means don't.
     */
    fun showBottomDisclaimer(model: BottomDisclaimerModel) =
        showTwoButtonsDialog(model.title, model.description, 0, R.string.request_ride, R.string.do_not_request_ride)

    /**
     * Only a positive tap opens login; a cancel or the other button does nothing.
     */
    fun showLoginRequiredDialog() {
        showTwoButtonsDialog(activity.getString(R.string.login_required_title), activity.getString(R.string.login_required_message),
            positiveButtonTextId = R.string.login)
            .filter { it == DialogEvent.POSITIVE }
            .subscribe { loginAction() }
    }

    fun loginAction() = activity.startActivity(Intent(activity, LoginActivity::class.java))

    fun showLoadingDialog() {
        dismissDisplayedDialog()
        // Not cancelable, so it stays until it is hidden in code or replaced by another dialog.
        displayedDialog = AlertDialog.Builder(activity).setMessage(R.string.loading).setCancelable(false).show()
    }

    fun showLoading() = showLoadingDialog()

    fun hideLoading() = dismissDisplayedDialog()

    fun dismissDisplayedDialog() {
        // AlertDialog.dismiss does not trigger the cancel listener, so a dialog closed here emits
        // no DISMISSED.
        displayedDialog?.dismiss()
        displayedDialog = null
    }

    private fun show(title: String, description: String, imageId: Int, positiveTextId: Int?, negativeTextId: Int?, cancelable: Boolean): Observable<DialogEvent> {
        dismissDisplayedDialog()
        val events = PublishSubject.create<DialogEvent>()
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setCancelable(cancelable)
            .setOnCancelListener { events.onNext(DialogEvent.DISMISSED) }
        // An imageId of 0 means no icon.
        if (imageId != 0) builder.setIcon(imageId)
        // A null text id leaves that button out.
        positiveTextId?.let { builder.setPositiveButton(it) { _, _ -> events.onNext(DialogEvent.POSITIVE) } }
        negativeTextId?.let { builder.setNegativeButton(it) { _, _ -> events.onNext(DialogEvent.NEGATIVE) } }
        displayedDialog = builder.show()
        return events
    }
}
