/*
 * The calls a payment list presenter makes on its screen: list methods, suppress deletion, end
 * loading, offer retry, open card entry or close.
 */
package io.door2door.connect.payments.braintree.paymentListScreen.view

import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel

interface PaymentListScreenView {
    fun displayPaymentMethods(paymentMethods: List<PaymentMethodItemModel>)
    fun disableDeletion()
    fun hideLoading()
    fun showRetry()
    fun openAddCreditCard()
    fun finishView()
}
