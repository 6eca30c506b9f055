/*
 * Declares the payment list screen's callbacks into its presenter: setting up, choosing, adding
 * and deleting a payment method, and pausing.
 */
package app.payments.paymentlist.presenter

import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType

/** What the payment list screen asks of its presenter. */
interface PaymentListContract {
    fun initialize()
    fun onPaymentMethodClicked(paymentMethodItemModel: PaymentMethodItemModel)
    fun onAddPaymentMethodClicked(paymentMethodItemType: PaymentMethodItemType)
    /**
     * Deletion is addressed by id, whereas a click passes the whole item model.
     */
    fun onDeletePaymentMethodClicked(paymentMethodId: String)
    fun onViewPaused()
}
