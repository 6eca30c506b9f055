// Stand-in for the Braintree SDK (a billing service, not available here): a payment method nonce.
package com.braintreepayments.api.q

/** A one-time nonce for an approved payment method; [c] gives it. */
@Suppress("ClassName")
class b0(private val nonce: String) {

    fun c() = nonce
}
