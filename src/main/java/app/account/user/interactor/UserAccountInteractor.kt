package app.account.user.interactor

import app.account.user.persistence.UserAccountPersisterHelper
import app.res.attrs.network.api.ConnectApi
import io.door2door.connect.data.account.LoginRequest
import io.door2door.connect.data.account.Profile
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class UserAccountInteractor(private val connectApi: ConnectApi, private val userAccountPersisterHelper: UserAccountPersisterHelper) {

    private val accountChanges = PublishSubject.create<Unit>()
    private val profileChanges = PublishSubject.create<Profile>()

    fun login(email: String, password: String): Completable = connectApi.login(LoginRequest(email, password))
        .doOnNext { response ->
            userAccountPersisterHelper.saveAccount(response)
            accountChanges.onNext(Unit)
            response.profile?.let {
                userAccountPersisterHelper.saveProfile(it)
                profileChanges.onNext(it)
            }
        }
        .ignoreElements()

    fun getAccountChangesObservable(): Observable<Unit> = accountChanges

    fun getProfileChangesObservable(): Observable<Profile> = profileChanges
}
