/*
 * Reads and changes the user's wallet through the backend. Every call that changes the wallet
 * forwards the wallet the backend returns to the payment methods change stream, so listening
 * screens can refresh without asking again. addCreditCard also announces the card on a second
 * stream after moving to the main thread. Fetching the wallet announces nothing.
 */
package app.payments.interactor

import app.account.user.persistence.UserAccountPersisterHelper
import app.res.attrs.network.api.ConnectApi
import io.door2door.connect.data.payments.ActivePaymentMethodRequest
import io.door2door.connect.data.payments.PaymentMethodNonceRequest
import io.door2door.connect.data.payments.Wallet
import io.door2door.connect.utils.rx.PendingEvents
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/** The wallet of the signed-in user; every change is announced on [getPaymentMethodsChangesObservable]. */
class PaymentsInteractor(private val connectApi: ConnectApi, private val userAccountPersisterHelper: UserAccountPersisterHelper) {

    private val paymentMethodsChanges = PendingEvents<Wallet>()
    /**
     * A PublishSubject: only subscribers present when a card is added see it, and nothing is
     * replayed.
     */
    private val creditCardAdded = PublishSubject.create<Wallet>()

    /** Emits when a card from the add-card screen is saved. */
    val creditCardAddedObservable: Observable<Wallet> = creditCardAdded

    /**
     * Read from local storage rather than the backend; null until a login has stored them.
     */
    fun paymentProviderTokens() = userAccountPersisterHelper.getPaymentProviderTokens()

    fun requestUserWallet(): Observable<Wallet> = connectApi.getWallet()

    /**
     * The change is announced only if the returned observable is subscribed and the backend
     * returns a wallet; a failed request announces nothing.
     */
    fun changeActivePaymentMethod(paymentMethodId: String): Observable<Wallet> =
        connectApi.setActivePaymentMethod(ActivePaymentMethodRequest(paymentMethodId)).doOnNext(paymentMethodsChanges::send)

    /**
     * Announces changes under the same conditions as changeActivePaymentMethod.
     */
    fun deletePaymentMethod(paymentMethodId: String): Observable<Wallet> =
        connectApi.deletePaymentMethod(paymentMethodId).doOnNext(paymentMethodsChanges::send)

    /**
     * addCreditCard builds on this method, so a card added that way is announced on both streams.
     */
    fun sendPaymentMethodNonce(nonce: String): Observable<Wallet> =
        connectApi.addPaymentMethod(PaymentMethodNonceRequest(nonce)).doOnNext(paymentMethodsChanges::send)

    /** Announces the card on the main thread, where the payment list shows its loading. */
    fun addCreditCard(nonce: String): Observable<Wallet> =
        sendPaymentMethodNonce(nonce).observeOn(AndroidSchedulers.mainThread()).doOnNext(creditCardAdded::onNext)

    fun getPaymentMethodsChangesObservable(): Observable<Wallet> = paymentMethodsChanges.observe()
}
