// Stand-in for the Braintree SDK (a billing service, not available here). It checks what it is given
// and then refuses every card and billing agreement, unless a test's own call has set [approving].
// An approved nonce reads "<type>:<label>", with type credit_card or paypal, for the backend stand-in.
package com.braintreepayments.api

import com.braintreepayments.api.q.b0
import java.util.Calendar

class BraintreeClient(clientToken: String) {

    init {
        require(clientToken.isNotBlank()) { "No client token" }
    }

    fun requestBillingAgreement(callback: (b0?, Exception?) -> Unit) =
        decide("paypal:PayPal", callback)

    fun tokenizeCard(number: String, expiry: String, cvv: String, callback: (b0?, Exception?) -> Unit) {
        val digits = number.filter { it.isDigit() }
        val (month, year) = expiry.split("/").map { it.trim().toIntOrNull() ?: 0 } + listOf(0, 0)
        val now = Calendar.getInstance()
        val error = when {
            digits.length !in 12..19 || !luhn(digits) -> "The card number is not valid"
            month !in 1..12 || (2000 + year) * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 -> "The expiry date is not valid"
            cvv.length !in 3..4 || cvv.any { !it.isDigit() } -> "The security code is not valid"
            else -> null
        }
        // A real Braintree nonce is an opaque string issued by Braintree's servers; this stub
        // builds it locally from the type and the card's last four digits.
        if (error != null) callback(null, IllegalArgumentException(error)) else decide("credit_card:Card ending in ${digits.takeLast(4)}", callback)
    }

    private fun decide(nonce: String, callback: (b0?, Exception?) -> Unit) =
        if (approving) callback(b0(nonce), null) else callback(null, IllegalStateException("The payment method was declined"))

    private fun luhn(digits: String) = digits.reversed().mapIndexed { i, c ->
        val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    }.sum() % 10 == 0

    companion object {
        /** Only a test's own call sets this; the stand-in answers unpaid otherwise. */
        @JvmStatic
        var approving = false
    }
}
