/*
 * Wallet shapes for listing, activating, removing and adding payment methods, and a mapper that
 * turns a whole Wallet into one view type.
 */
package io.door2door.connect.data.payments

/** A payment method of the wallet: [type] is "credit_card" or "paypal". */
data class PaymentMethod(val id: String, val type: String, val label: String, val active: Boolean)

data class Wallet(val paymentMethods: List<PaymentMethod>)

data class ActivePaymentMethodRequest(val id: String)

data class PaymentMethodNonceRequest(val nonce: String)

interface BasePaymentMapper<T> {

    fun mapDataModelToViewModel(wallet: Wallet): T
}
