/*
 * Turns a wallet into the rows of the payment list: one row per saved method, then two fixed rows
 * for adding a card or a PayPal account. The row type decides both what a tap does and, through
 * isRemovable, whether a delete control may appear.
 */
package io.door2door.connect.payments.braintree.paymentListScreen.model

import android.content.res.Resources
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.data.payments.BasePaymentMapper
import io.door2door.connect.data.payments.Wallet

enum class PaymentMethodItemType { CREDIT_CARD, PAYPAL, ADD_CREDIT_CARD, ADD_PAYPAL }

data class PaymentMethodItemModel(val id: String, val isActive: Boolean, val type: PaymentMethodItemType, val label: String)

/** A saved method can be removed unless it is the active one; the add rows never can. */
fun PaymentMethodItemModel.isRemovable() =
    !isActive && (type == PaymentMethodItemType.CREDIT_CARD || type == PaymentMethodItemType.PAYPAL)

/** The wallet's methods, followed by the rows that add a card and a PayPal account. */
class PaymentMethodMapper(private val resources: Resources) : BasePaymentMapper<List<PaymentMethodItemModel>> {

    override fun mapDataModelToViewModel(wallet: Wallet) = wallet.paymentMethods.map {
        // Any method type other than "paypal" becomes a credit card row.
        val type = if (it.type == "paypal") PaymentMethodItemType.PAYPAL else PaymentMethodItemType.CREDIT_CARD
        PaymentMethodItemModel(it.id, it.active, type, it.label)
    } + listOf(
        PaymentMethodItemModel("", false, PaymentMethodItemType.ADD_CREDIT_CARD, resources.getString(R.string.add_credit_card)),
        PaymentMethodItemModel("", false, PaymentMethodItemType.ADD_PAYPAL, resources.getString(R.string.add_paypal))
    )
}
