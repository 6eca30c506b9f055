/*
 * Creates the app-wide configuration, API client, interactors and helpers once in onCreate, and
 * activities reach them through the app extension. The lateinit fields hold nothing until onCreate
 * has run, and reading one earlier throws.
 */
package io.door2door.connect

import android.app.Application
import android.content.Context
import app.account.user.interactor.UserAccountInteractor
import app.account.user.persistence.UserAccountPersisterHelper
import app.analytics.AnalyticsSender
import app.configuration.AppConfiguration
import app.configuration.backend.BackendConfigurationInteractor
import app.errors.mapper.ErrorMapper
import app.payments.interactor.PaymentsInteractor
import app.res.attrs.mainscreen.feedback.UserFeedbackInteractor
import app.res.attrs.network.api.ConnectApi
import app.res.attrs.payments.braintree.BraintreeWrapper
import com.google.gson.Gson
import io.door2door.connect.utils.time.Clock

/** Builds the parts that the screens share, once. */
class ConnectApplication : Application() {

    lateinit var appConfiguration: AppConfiguration
    lateinit var backendConfigurationInteractor: BackendConfigurationInteractor
    lateinit var userAccountPersisterHelper: UserAccountPersisterHelper
    lateinit var connectApi: ConnectApi
    lateinit var userAccountInteractor: UserAccountInteractor
    lateinit var paymentsInteractor: PaymentsInteractor
    lateinit var userFeedbackInteractor: UserFeedbackInteractor
    lateinit var errorMapper: ErrorMapper
    val braintreeWrapper = BraintreeWrapper()
    val analyticsSender = AnalyticsSender()
    val clock = Clock()

    override fun onCreate() {
        super.onCreate()
        val gson = Gson()
        // One preferences file backs both the account persister and the feedback interactor, so
        // their keys share a namespace.
        val preferences = getSharedPreferences("account", Context.MODE_PRIVATE)
        appConfiguration = AppConfiguration(resources)
        backendConfigurationInteractor = BackendConfigurationInteractor()
        userAccountPersisterHelper = UserAccountPersisterHelper(preferences, gson)
        // The token getter is passed as a function reference, so each request reads the token
        // stored at that moment.
        connectApi = ConnectApi.create(appConfiguration.getBackendUrl(), appConfiguration.getTimeoutSeconds(), userAccountPersisterHelper::getToken)
        // Both interactors take the same API client and persister, so they see the same stored
        // account.
        userAccountInteractor = UserAccountInteractor(connectApi, userAccountPersisterHelper)
        paymentsInteractor = PaymentsInteractor(connectApi, userAccountPersisterHelper)
        userFeedbackInteractor = UserFeedbackInteractor(preferences)
        errorMapper = ErrorMapper(resources, gson)
    }
}

/**
 * Casts the application context; any other Application class throws ClassCastException here.
 */
val Context.app get() = applicationContext as ConnectApplication
