// Stand-in for the app's backend (a server not available here): a small HTTP server with its state in memory
// that computes each answer from the request. `main` serves it on localhost at the port of the app's backend URL.
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.door2door.connect.data.account.LoginResponse
import io.door2door.connect.data.account.PaymentProviderTokens
import io.door2door.connect.data.account.Profile
import io.door2door.connect.data.account.Tokens
import io.door2door.connect.data.links.LinkWrapper
import io.door2door.connect.data.payments.PaymentMethod
import io.door2door.connect.data.payments.Wallet
import io.door2door.connect.data.ride.BookedRide
import io.door2door.connect.data.ride.Segment
import io.door2door.connect.data.ride.UpcomingRides
import io.door2door.connect.data.routes.Route
import io.door2door.connect.data.routes.RouteResults
import io.door2door.connect.data.routes.TicketInformation
import io.door2door.connect.mainScreen.features.ride.model.BookingStatus
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An error answer: [status] with the body {code, title, message}. */
internal class Fail(val status: Int, code: String, title: String, message: String) : Exception(message) {
    val body = mapOf("code" to code, "title" to title, "message" to message)
}

private class KeptRoute(val route: Route, val from: String, val to: String)

private class Booking(val email: String, var ride: BookedRide)

class BackendServer(private val port: Int) {

    /** Set by tests: when > 0, POST /bookings creates the booking and then waits this long before answering. */
    @Volatile
    var stallMillis = 0L

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val emails = HashMap<String, String>()
    private val wallets = HashMap<String, MutableList<PaymentMethod>>()
    private val routes = HashMap<String, KeptRoute>()
    private val bookings = LinkedHashMap<String, Booking>()
    private var ids = 0
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start() {
        executor = Executors.newCachedThreadPool()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            setExecutor(this@BackendServer.executor)
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
    }

    /** For tests: gives the user of [email] a payment method, as adding one by nonce would. */
    @Synchronized
    fun addPaymentMethod(email: String, type: String, label: String) = add(email, type, label)

    /** For tests: forgets the routes answered so far, so booking one of them gets the route error. */
    @Synchronized
    fun forgetRoutes() = routes.clear()

    private fun handle(exchange: HttpExchange) = exchange.use {
        val method = it.requestMethod
        val path = it.requestURI.path.trim('/').split('/')
        val (status, answer) = try {
            val text = it.requestBody.reader().readText()
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val token = it.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            synchronized(this) { answer(method, path, body, emails[token]) }
        } catch (e: Fail) {
            e.status to e.body
        } catch (e: RuntimeException) {
            400 to Fail(400, "bad_request", "Bad request", e.message ?: "The request can't be read.").body
        }
        if (method == "POST" && path == listOf("bookings") && status == 201 && stallMillis > 0) Thread.sleep(stallMillis)
        it.responseHeaders.set("Content-Type", "application/json")
        if (status == 204) {
            it.sendResponseHeaders(204, -1)
        } else {
            val bytes = gson.toJson(answer).toByteArray()
            it.sendResponseHeaders(status, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }

    private fun answer(method: String, path: List<String>, body: JsonObject, email: String?): Pair<Int, Any?> {
        fun user() = email ?: throw Fail(401, "unauthorized", "Not logged in", "Please log in again.")
        fun methods() = wallets[user()] ?: mutableListOf()
        fun wallet() = Wallet(methods().toList())
        val id = path.getOrNull(1)
        val key = path.mapIndexed { i, part -> if (i == 1 && part != "upcoming" && part != "active") "*" else part }.joinToString("/")
        return 200 to when ("$method $key") {
            "POST login" -> login(body.text("email"), body.text("password"))
            "POST routes" -> routes(body)
            "GET routes/*/tickets" -> routes[id]?.let {
                TicketInformation("${it.route.transportMode.name} from ${it.from} to ${it.to}: %.2f €".format(it.route.price / 100.0),
                    listOf("berlin_ab", "berlin_abc"))
            } ?: throw routeError()
            "POST bookings" -> return 201 to book(user(), body.text("routeId"))
            "GET bookings/upcoming" -> upcoming(user())
            "DELETE bookings/*" -> {
                val booking = bookings[id]?.takeIf { it.email == user() } ?: throw notFound("not_found", "booking")
                booking.ride = booking.ride.copy(status = BookingStatus.CANCELLED)
                return 204 to null
            }
            "GET links/*" -> LinkWrapper(when (id) {
                "tariff_ticket" -> "https://tickets.example/tariff" +
                    (bookings.entries.lastOrNull { it.value.email == email && email != null }?.let { "?booking=${it.key}" } ?: "")
                "terms" -> "https://tickets.example/terms"
                else -> throw notFound("link_not_found", "link")
            })
            "GET wallet" -> wallet()
            "PUT wallet/active" -> {
                val methods = methods()
                val chosen = body.text("id")?.takeIf { chosen -> methods.any { it.id == chosen } } ?: throw notFound("not_found", "payment method")
                methods.replaceAll { it.copy(active = it.id == chosen) }
                wallet()
            }
            "DELETE wallet/*" -> {
                val methods = methods()
                val gone = methods.firstOrNull { it.id == id } ?: throw notFound("not_found", "payment method")
                methods.remove(gone)
                if (gone.active && methods.isNotEmpty()) methods[0] = methods[0].copy(active = true)
                wallet()
            }
            "POST wallet" -> {
                val parts = body.text("nonce")?.split(":", limit = 2)
                if (parts?.size != 2 || parts[0] !in listOf("credit_card", "paypal") || parts[1].isBlank()) {
                    throw Fail(422, "invalid_nonce", "Payment method not added", "The payment method can't be read; please try again.")
                }
                add(user(), parts[0], parts[1])
                wallet()
            }
            else -> throw notFound("not_found", "page")
        }
    }

    private fun login(email: String?, password: String?): LoginResponse {
        if (email.isNullOrBlank() || password.isNullOrBlank()) {
            throw Fail(400, "invalid_credentials", "Login failed", "Please enter your e-mail and password.")
        }
        val token = UUID.randomUUID().toString()
        emails[token] = email
        return LoginResponse(token, Profile(email, email.substringBefore('@')), PaymentProviderTokens(Tokens(UUID.randomUUID().toString())))
    }

    private fun routes(body: JsonObject): RouteResults {
        val from = body.text("from") ?: throw IllegalArgumentException("No from")
        val to = body.text("to") ?: throw IllegalArgumentException("No to")
        val tariffs = body.getAsJsonArray("tariffs")?.map { it.asString }.orEmpty()
        val found = planRoutes(from, to, body.text("at"), body.text("by") == "arrival", tariffs) { "r${++ids}" }
        found.forEach { routes[it.id] = KeptRoute(it, from, to) }
        return RouteResults(found)
    }

    private fun book(email: String, routeId: String?): BookedRide {
        val route = routes[routeId]?.route?.takeIf { it.bookable } ?: throw routeError()
        if (route.departureTime < System.currentTimeMillis()) {
            throw Fail(422, "search_again", "Search again", "The ride has already left; please search again.")
        }
        if (wallets[email].isNullOrEmpty()) {
            throw Fail(422, "no_payment_method", "No payment method", "Please add a payment method before booking a ride.")
        }
        val segments = listOf(Segment("walking", "Your location", "Pickup point"), Segment("ride", "Pickup point", "Drop-off point"),
            Segment("walking", "Drop-off point", "Your destination"))
        val ride = BookedRide("b${++ids}", BookingStatus.REQUESTED, route.departureTime, route.arrivalTime, "open", segments,
            if (bookings.size % 2 == 0) listOf("wheelchair") else emptyList(), "tariff_ticket")
        bookings[ride.id] = Booking(email, ride)
        return ride
    }

    /** The user's open bookings as they are, each then stepped one status on. */
    private fun upcoming(email: String) = UpcomingRides(bookings.values
        .filter { it.email == email && it.ride.status != BookingStatus.COMPLETED && it.ride.status != BookingStatus.CANCELLED }
        .map { booking ->
            booking.ride.also {
                val next = BookingStatus.values()[it.status.ordinal + 1]
                booking.ride = it.copy(status = next, pickupTaskStatus = if (next >= BookingStatus.GOING_TO_DROPOFF) "closed" else "open")
            }
        })

    private fun add(email: String, type: String, label: String) {
        val methods = wallets.getOrPut(email) { mutableListOf() }
        methods += PaymentMethod("pm${++ids}", type, label, methods.isEmpty())
    }

    private fun routeError() = Fail(422, "route_error", "Route not available", "This route can't be booked any more; please search again.")

    private fun notFound(code: String, what: String) = Fail(404, code, "Not found", "No such $what.")

    private fun JsonObject.text(name: String) = get(name)?.takeIf { it.isJsonPrimitive }?.asString
}

/** Serves on the port given, or else on the port of the backend URL in the app's strings (read from the working directory). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: File("src/main/res/values/strings.xml").readText()
        .let { Regex("""name="backend_url"[^>]*>([^<]+)<""").find(it)!!.groupValues[1] }
        .let { URI(it.trim()).port }
    BackendServer(port).start()
    println("Backend stand-in on http://localhost:$port/")
}
