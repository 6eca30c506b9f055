/*
 * Saves a new card in one chain. Tapping save shows a loading dialog, tokenizes the entered
 * number, expiry and CVV, passes the result to the payments interactor and returns to the main
 * thread. Success closes the dialog and the screen. Failure shows one error dialog, which replaces
 * the loading one because DialogHelper dismisses the dialog on screen before showing another.
 */
package io.door2door.connect.payments.braintree.addCreditCard

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import io.door2door.connect.app
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.door2door.connect.utils.ui.find
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import retrofit2.HttpException

/** Adds a credit card: the payment provider turns it into a nonce, which the wallet saves. */
class AddCreditCardActivity : Activity() {

    /**
     * Starts as an already-disposed handle, so onDestroy can dispose it even if save was never
     * tapped.
     */
    private var saving = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_credit_card)
        val dialogHelper = DialogHelper(this)
        val root = window.decorView
        root.find<View>(R.id.save_card).setOnClickListener {
            dialogHelper.showLoadingDialog()
            saving = app.braintreeWrapper.tokenizeCreditCard(root.find<EditText>(R.id.card_number).text.toString(),
                root.find<EditText>(R.id.card_expiry).text.toString(), root.find<EditText>(R.id.card_cvv).text.toString())
                .flatMap { app.paymentsInteractor.addCreditCard(it.c()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialogHelper.dismissDisplayedDialog()
                    finish()
                }, {
                    val error = app.errorMapper.mapError(it)
                    // The payment provider says why it refused the card; the backend's reasons come mapped.
                    dialogHelper.showOneButtonDialog(error.title, if (it is HttpException) error.description else it.message ?: error.description)
                })
        }
    }

    override fun onDestroy() {
        // Disposing drops the pending save, so neither callback runs on the destroyed activity.
        saving.dispose()
        super.onDestroy()
    }
}
