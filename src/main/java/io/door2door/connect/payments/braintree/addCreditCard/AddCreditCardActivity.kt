package io.door2door.connect.payments.braintree.addCreditCard

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import io.door2door.connect.app
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.door2door.connect.utils.ui.find
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables

/** Adds a credit card: the payment provider turns it into a nonce, which the wallet saves. */
class AddCreditCardActivity : Activity() {

    private var saving = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_credit_card)
        val dialogHelper = DialogHelper(this)
        val root = window.decorView
        root.find<android.view.View>(R.id.save_card).setOnClickListener {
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
                    dialogHelper.showOneButtonDialog(error.title, it.message ?: error.description)
                })
        }
    }

    override fun onDestroy() {
        saving.dispose()
        super.onDestroy()
    }
}
