/*
 * Drives the payment method list screen. On start it reads a client token from the interactor,
 * initializes the Braintree wrapper, listens for added cards and loads the wallet; with no token
 * it closes the screen. Each action (load, add PayPal, delete, change the active method) shows
 * loading and runs an interactor call on the io scheduler. It then ends in
 * subscribeUpdatingPaymentMethodList, which shows the mapped list on the main thread. Errors go
 * through errorMapper to handleError with a retry block that reruns the same action, and each
 * subscription is handed to addDisposable.
 */
package app.payments.paymentlist.presenter

import android.content.res.Resources
import app.errors.mapper.ErrorMapper
import app.res.attrs.base.presenter.BasePresenter
import app.res.attrs.payments.braintree.BraintreeWrapper
import app.payments.interactor.PaymentsInteractor
import com.braintreepayments.api.q.b0
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.data.payments.BasePaymentMapper
import io.door2door.connect.data.payments.Wallet
import io.door2door.connect.errorHandling.model.ErrorViewModel
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.door2door.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType
import io.door2door.connect.payments.braintree.paymentListScreen.model.isRemovable
import io.door2door.connect.payments.braintree.paymentListScreen.view.PaymentListScreenView
import io.door2door.connect.utils.ui.dialogs.DialogEvent
import io.door2door.connect.utils.ui.dialogs.DialogHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * paymentMethodMapper turns every Wallet returned by the interactor into the list items the view
 * displays, whichever action produced it.
 */
class PaymentListPresenter(
    private val paymentListScreenView: PaymentListScreenView,
    private val paymentsInteractor: PaymentsInteractor,
    private val braintreeWrapper: BraintreeWrapper,
    private val resources: Resources,
    private val errorMapper: ErrorMapper,
    private val paymentMethodMapper: BasePaymentMapper<List<PaymentMethodItemModel>>,
    private val dialogHelper: DialogHelper) : BasePresenter(dialogHelper), PaymentListContract {

    /**
     * If the provider tokens, the tokens or the client token is null, the screen closes. Otherwise
     * the wrapper is initialized before anything else, because the PayPal flow calls into it
     * later.
     */
    override fun initialize() {
        paymentsInteractor.paymentProviderTokens()?.tokens?.clientToken?.let {
            braintreeWrapper.initialize(it)
            observeCreditCardAdded()
            requestPaymentMethodList()
        } ?: paymentListScreenView.finishView()
    }

    /**
     * A credit card is added in a separate view, and its result comes back through
     * creditCardAddedObservable, observed since initialize. Any other item type is ignored.
     */
    override fun onAddPaymentMethodClicked(paymentMethodItemType: PaymentMethodItemType) {
        when (paymentMethodItemType) {
            PaymentMethodItemType.ADD_CREDIT_CARD -> paymentListScreenView.openAddCreditCard()
            PaymentMethodItemType.ADD_PAYPAL -> openAddPayPalAccountFlow()
            else -> {
            }
        }
    }

    /**
     * Nothing is deleted until the confirmation dialog reports its button event, which
     * handleDeleteConfirmation turns into a request or a dismissal.
     */
    override fun onDeletePaymentMethodClicked(paymentMethodId: String) {
        addDisposable(dialogHelper
                .showTwoButtonsDialog(resources.getString(R.string.delete_payment_confirmation_dialog_title),
                        resources.getString(R.string.delete_payment_confirmation_dialog_message),
                        android.R.color.transparent, R.string.delete, R.string.cancel, false)
                .subscribe {
                    handleDeleteConfirmation(paymentMethodId, it)
                })
    }

    /**
     * Clicking the method that is already active sends no request.
     */
    override fun onPaymentMethodClicked(paymentMethodItemModel: PaymentMethodItemModel) {
        if (!paymentMethodItemModel.isActive) {
            performChangeActivePaymentMethodRequest(paymentMethodItemModel)
        }
    }

    override fun onRetryRequired() {
        paymentListScreenView.showRetry()
    }

    override fun onViewPaused() {
        paymentListScreenView.hideLoading()
    }

    override fun showRetryView() {
        paymentListScreenView.finishView()
    }

    override fun dismissProgressDialog() {
        paymentListScreenView.hideLoading()
    }

    override fun dismissLoading() {
        paymentListScreenView.hideLoading()
    }

    /**
     * Hides loading and offers a login button. Whichever button is pressed the screen closes, and
     * only the positive button also starts the login action. The disposable is returned to the
     * caller rather than added here.
     */
    override fun showErrorDialog(errorViewModel: ErrorViewModel): Disposable {
        dialogHelper.hideLoading()
        return dialogHelper
                .showTwoButtonsDialog(title = errorViewModel.title,
                        description = errorViewModel.description,
                        positiveButtonTextId = R.string.login)
                .subscribe {
                    paymentListScreenView.finishView()
                    when (it) {
                        DialogEvent.POSITIVE -> dialogHelper.loginAction()
                        else -> {
                        }
                    }
                }
    }

    /**
     * The retry block calls this method again, so a retry shows loading and reloads the whole
     * wallet.
     */
    private fun requestPaymentMethodList() {
        dialogHelper.showLoading()
        addDisposable(subscribeUpdatingPaymentMethodList(paymentMethodListObservable()) { requestPaymentMethodList() })
    }

    private fun paymentMethodListObservable(): Observable<List<PaymentMethodItemModel>> =
            paymentsInteractor.requestUserWallet()
                    .map { mapWalletToPaymentMethods(it) }

    private fun mapWalletToPaymentMethods(wallet: Wallet) = paymentMethodMapper.mapDataModelToViewModel(wallet)

    /**
     * Each card-added emission shows loading and then triggers a fresh wallet fetch. The default
     * empty tryAgainBlock is used, so a retry after a failure here does nothing.
     */
    private fun observeCreditCardAdded() {
        val creditCardAddedObservable = paymentsInteractor.creditCardAddedObservable
                .doOnNext { showLoadingOnCardAdded() }
        addDisposable(subscribeWithRetry(creditCardAddedObservable))
    }

    private fun showLoadingOnCardAdded() {
        dialogHelper.showLoading()
    }

    /**
     * Discards whatever the given observable emits and, through flatMap, starts one new wallet
     * request per emission. For example, two deletions emitted would produce two list refreshes.
     */
    private fun <T> subscribeWithRetry(observable: Observable<T>, tryAgainBlock: () -> Unit = {}): Disposable {
        return subscribeUpdatingPaymentMethodList(observable.flatMap { refreshPaymentMethodsOnAdd() }, tryAgainBlock)
    }

    private fun refreshPaymentMethodsOnAdd(): Observable<List<PaymentMethodItemModel>> = paymentMethodListObservable()

    /**
     * Work subscribes on io and results are delivered on the main thread. Success shows the list,
     * and failure dismisses the open dialog before the error is mapped and handled.
     */
    private fun subscribeUpdatingPaymentMethodList(observable: Observable<List<PaymentMethodItemModel>>, tryAgainBlock: () -> Unit): Disposable =
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { onPaymentMethodsLoaded(it) },
                            { onPaymentMethodsError(it, tryAgainBlock) })

    private fun onPaymentMethodsError(e: Throwable, tryAgainBlock: () -> Unit) {
        dialogHelper.dismissDisplayedDialog()
        handleError(errorMapper.mapError(e), tryAgainBlock)
    }

    private fun onPaymentMethodsLoaded(list: List<PaymentMethodItemModel>) {
        showPaymentMethods(list)
    }

    /**
     * With a list whose items all fail isRemovable, such as a single non-removable card, loading
     * is hidden and deletion disabled before the list is shown. In every case the displayed dialog
     * is then dismissed.
     */
    private fun showPaymentMethods(list: List<PaymentMethodItemModel>) {
        // Deletion is disabled when no payment method in the list can be removed
        if (list.none { it.isRemovable() }) {
            paymentListScreenView.hideLoading()
            paymentListScreenView.disableDeletion()
        }
        paymentListScreenView.displayPaymentMethods(list)
        dialogHelper.dismissDisplayedDialog()
    }

    /**
     * The billing agreement result is sent as a nonce, and only after that send emits is the
     * wallet fetched again. A retry restarts the whole flow, including the billing agreement
     * request.
     */
    private fun openAddPayPalAccountFlow() {
        dialogHelper.showLoading()
        addDisposable(subscribeWithRetry(braintreeWrapper.performPayPalBillingAgreementRequest()
                .flatMap {
                    sendPaymentMethodNonce(it)
                }) { openAddPayPalAccountFlow() })
    }

    /**
     * subscribeOn here puts the send on the io scheduler, whichever thread flatMap receives the
     * upstream item on.
     */
    private fun sendPaymentMethodNonce(nonce: b0): Observable<*> {
        return paymentsInteractor.sendPaymentMethodNonce(nonce.c())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Unlike add and delete, the wallet returned by the change request is mapped directly, with no
     * second fetch. A retry resends the request for the same item.
     */
    private fun performChangeActivePaymentMethodRequest(paymentMethodItemModel: PaymentMethodItemModel) {
        dialogHelper.showLoading()
        addDisposable(subscribeUpdatingPaymentMethodList(paymentsInteractor.changeActivePaymentMethod(paymentMethodItemModel.id)
                .map { mapChangedWalletToViewModel(it) })
        { performChangeActivePaymentMethodRequest(paymentMethodItemModel) })
    }

    private fun mapChangedWalletToViewModel(wallet: Wallet) =
            paymentMethodMapper.mapDataModelToViewModel(wallet)

    /**
     * The delete emission triggers a fresh wallet request, and a retry reruns the deletion for the
     * same id.
     */
    private fun performDeletePaymentMethodRequest(paymentMethodId: String) {
        dialogHelper.showLoading()
        addDisposable(subscribeWithRetry(paymentsInteractor.deletePaymentMethod(paymentMethodId)) {
            performDeletePaymentMethodRequest(paymentMethodId)
        })
    }

    /**
     * Only POSITIVE deletes and NEGATIVE just dismisses the dialog. Any other event is ignored.
     */
    private fun handleDeleteConfirmation(paymentMethodId: String, dialogEvent: DialogEvent) {
        when (dialogEvent) {
            DialogEvent.POSITIVE -> performDeletePaymentMethodRequest(paymentMethodId)
            DialogEvent.NEGATIVE -> dialogHelper.dismissDisplayedDialog()
            else -> {
            }
        }
    }
}
