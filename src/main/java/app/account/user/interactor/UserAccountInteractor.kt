/*
 * Signs the user in against the backend and announces the outcome to the rest of the app. On a
 * successful response the account is written through the persister helper, then an account event
 * is sent, and only when the response carries a profile is that profile saved and sent as well.
 * Callers receive just completion or failure.
 */
package app.account.user.interactor

import app.account.user.persistence.UserAccountPersisterHelper
import app.res.attrs.network.api.ConnectApi
import io.door2door.connect.data.account.LoginRequest
import io.door2door.connect.data.account.Profile
import io.door2door.connect.utils.rx.PendingEvents
import io.reactivex.Completable
import io.reactivex.Observable

class UserAccountInteractor(private val connectApi: ConnectApi, private val userAccountPersisterHelper: UserAccountPersisterHelper) {

    private val accountChanges = PendingEvents<Unit>()
    private val profileChanges = PendingEvents<Profile>()

    /**
     * The persisting and sending run only if the returned Completable is subscribed and the
     * backend answers; a failed login stores and announces nothing.
     */
    fun login(email: String, password: String): Completable = connectApi.login(LoginRequest(email, password))
        .doOnNext { response ->
            userAccountPersisterHelper.saveAccount(response)
            accountChanges.send(Unit)
            // A response without a profile still stores the token and signals the account change,
            // but profile listeners hear nothing.
            response.profile?.let {
                userAccountPersisterHelper.saveProfile(it)
                profileChanges.send(it)
            }
        }
        .ignoreElements()

    fun getAccountChangesObservable(): Observable<Unit> = accountChanges.observe()

    fun getProfileChangesObservable(): Observable<Profile> = profileChanges.observe()
}
