/*
 * Declares the backend's REST calls for Retrofit and builds the one client that serves them.
 * Request bodies and answers are turned to and from JSON by Gson, matched by the data classes'
 * field names. The call adapter subscribes every call on the IO scheduler, so callers that touch
 * views must move to the main thread themselves. The bearer token is read again for every request,
 * so signing in or out changes the header without rebuilding the client.
 */
package app.res.attrs.network.api

import io.door2door.connect.data.account.LoginRequest
import io.door2door.connect.data.account.LoginResponse
import io.door2door.connect.data.links.LinkWrapper
import io.door2door.connect.data.payments.ActivePaymentMethodRequest
import io.door2door.connect.data.payments.PaymentMethodNonceRequest
import io.door2door.connect.data.payments.Wallet
import io.door2door.connect.data.ride.UpcomingRides
import io.door2door.connect.data.routes.BookingRequest
import io.door2door.connect.data.routes.RouteRequest
import io.door2door.connect.data.routes.RouteResults
import io.door2door.connect.data.routes.TicketInformation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.concurrent.TimeUnit

/** The backend's calls; every call runs on the IO scheduler. */
interface ConnectApi {

    @POST("login")
    fun login(@Body request: LoginRequest): Observable<LoginResponse>

    @POST("routes")
    fun getRoutes(@Body request: RouteRequest): Observable<RouteResults>

    @GET("routes/{id}/tickets")
    fun getTicketInformation(@Path("id") routeId: String): Observable<TicketInformation>

    /**
     * Booking and cancelling return a Completable: only success or failure comes back, with no
     * value.
     */
    @POST("bookings")
    fun createBooking(@Body request: BookingRequest): Completable

    @GET("bookings/upcoming")
    fun getUpcomingRides(): Observable<UpcomingRides>

    @DELETE("bookings/{id}")
    fun cancelBooking(@Path("id") bookingId: String): Completable

    @GET("links/{name}")
    fun getLink(@Path("name") name: String): Observable<LinkWrapper>

    @GET("wallet")
    fun getWallet(): Observable<Wallet>

    @PUT("wallet/active")
    fun setActivePaymentMethod(@Body request: ActivePaymentMethodRequest): Observable<Wallet>

    @DELETE("wallet/{id}")
    fun deletePaymentMethod(@Path("id") paymentMethodId: String): Observable<Wallet>

    @POST("wallet")
    fun addPaymentMethod(@Body request: PaymentMethodNonceRequest): Observable<Wallet>

    companion object {

        /** Built once on [baseUrl]; each call carries the token that [token] gives at that moment. */
        fun create(baseUrl: String, timeoutSeconds: Long, token: () -> String?): ConnectApi {
            // Only the read timeout comes from timeoutSeconds; the connect and write timeouts stay
            // at OkHttp's defaults.
            val client = OkHttpClient.Builder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    // With no token, as before login, the request goes out without an
                    // Authorization header.
                    token()?.let { request.header("Authorization", "Bearer $it") }
                    chain.proceed(request.build())
                }
                .build()
            // Relative paths such as "login" resolve against baseUrl, which Retrofit requires to
            // end in a slash.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ConnectApi::class.java)
        }
    }
}
