/*
 * Wraps the payment client's callback calls as Observables that emit one result or fail.
 * initialize must run before any request, and until then every request fails with
 * IllegalStateException.
 */
package app.res.attrs.payments.braintree

import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.q.b0
import io.reactivex.Observable

/** The payment provider's client, made with the client token that came with the login. */
class BraintreeWrapper {

    /**
     * Null until initialize; a later initialize replaces the client for requests made after it.
     */
    private var client: BraintreeClient? = null

    fun initialize(clientToken: String) {
        client = BraintreeClient(clientToken)
    }

    fun performPayPalBillingAgreementRequest(): Observable<b0> = request { client, callback -> client.requestBillingAgreement(callback) }

    fun tokenizeCreditCard(number: String, expiry: String, cvv: String): Observable<b0> =
        request { client, callback -> client.tokenizeCard(number, expiry, cvv, callback) }

    private fun request(call: (BraintreeClient, (b0?, Exception?) -> Unit) -> Unit) = Observable.create<b0> { emitter ->
        val client = client ?: return@create emitter.onError(IllegalStateException("Payments are not initialized"))
        // The callback emits its value when one is present, else the given error, or a bare
        // IllegalStateException when both are null.
        call(client) { nonce, error ->
            if (nonce != null) emitter.onNext(nonce) else emitter.onError(error ?: IllegalStateException())
            emitter.onComplete()
        }
    }
}
