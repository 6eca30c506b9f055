/*
 * Shows the wallet's payment methods and hands every action to a PaymentListPresenter, which calls
 * back through PaymentListScreenView. The presenter is built in onCreate and initialized at once;
 * the retry button initializes it again after swapping itself for the loading indicator. Each
 * displayPaymentMethods call rebuilds the list from scratch, and whether rows get a delete button
 * depends on a flag that disableDeletion clears for that one call only.
 */
package io.door2door.connect.payments.braintree.paymentListScreen.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.payments.paymentlist.presenter.PaymentListPresenter
import io.door2door.connect.app
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.payments.braintree.addCreditCard.AddCreditCardActivity
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodMapper
import io.door2door.connect.payments.braintree.paymentListScreen.model.isRemovable
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.door2door.connect.utils.ui.find

/** The wallet's payment methods: tap one to make it active, delete one, or add a card or PayPal. */
class PaymentListActivity : Activity(), PaymentListScreenView {

    private lateinit var presenter: PaymentListPresenter
    /**
     * Cleared by disableDeletion and set back at the end of each list build, so it must be cleared
     * before the list it should affect is built.
     */
    private var deletionEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_list)
        presenter = PaymentListPresenter(this, app.paymentsInteractor, app.braintreeWrapper, resources, app.errorMapper,
            PaymentMethodMapper(resources), DialogHelper(this))
        view<Button>(R.id.retry_payments).setOnClickListener {
            // Hidden at once so it can't be tapped again; showRetry brings it back.
            it.visibility = View.GONE
            view<View>(R.id.payments_loading).visibility = View.VISIBLE
            presenter.initialize()
        }
        presenter.initialize()
    }

    override fun onPause() {
        // The presenter hears of the pause before the activity's own pause handling runs.
        presenter.onViewPaused()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /** A list shown after [disableDeletion] has no delete control; the next list decides again. */
    override fun displayPaymentMethods(paymentMethods: List<PaymentMethodItemModel>) {
        val list = view<ViewGroup>(R.id.payment_methods)
        list.removeAllViews()
        paymentMethods.forEach { item ->
            list.addView(LinearLayout(this).apply {
                addView(TextView(this@PaymentListActivity).apply {
                    text = if (item.isActive) getString(R.string.active_payment_method, item.label) else item.label
                    textSize = 18f
                    setPadding(0, 24, 24, 24)
                    setOnClickListener {
                        // The add rows go to the add handler with their type; every saved method
                        // goes to the method handler as a whole item.
                        if (item.type == PaymentMethodItemType.ADD_CREDIT_CARD || item.type == PaymentMethodItemType.ADD_PAYPAL) {
                            presenter.onAddPaymentMethodClicked(item.type)
                        } else {
                            presenter.onPaymentMethodClicked(item)
                        }
                    }
                })
                // A delete button appears only for a removable row and only while deletion is
                // enabled; its click passes the method's wallet id.
                if (deletionEnabled && item.isRemovable()) addView(Button(this@PaymentListActivity).apply {
                    setText(R.string.delete)
                    setOnClickListener { presenter.onDeletePaymentMethodClicked(item.id) }
                })
            })
        }
        deletionEnabled = true
    }

    override fun disableDeletion() {
        deletionEnabled = false
    }

    override fun hideLoading() {
        view<View>(R.id.payments_loading).visibility = View.GONE
    }

    override fun showRetry() {
        view<View>(R.id.retry_payments).visibility = View.VISIBLE
    }

    override fun openAddCreditCard() = startActivity(Intent(this, AddCreditCardActivity::class.java))

    override fun finishView() = finish()

    /**
     * Throws through find when the id is not in the layout.
     */
    private fun <T : View> view(id: Int): T = window.decorView.find(id)
}
