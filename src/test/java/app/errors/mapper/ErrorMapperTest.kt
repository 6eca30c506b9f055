/*
 * Checks how ErrorMapper turns throwables into an ErrorKind, a title and a description, running
 * under Robolectric so the mapper reads real app resources. Network exceptions are matched by
 * class. Backend errors are matched by HTTP status and the JSON code field, falling back to the
 * body's texts and then to generic ones.
 */
package app.errors.mapper

import com.google.gson.Gson
import io.door2door.connect.errorHandling.model.ErrorKind
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ErrorMapperTest {

    private val mapper = ErrorMapper(RuntimeEnvironment.getApplication().resources, Gson())

    /**
     * Wraps a Retrofit error response with a JSON media type and the given raw body, as a failed
     * call would throw it.
     */
    private fun http(code: Int, body: String) =
        mapper.mapError(HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.get("application/json"), body))))

    @Test
    fun connectionFailuresMapToTheirKinds() {
        assertEquals(ErrorKind.NO_INTERNET, mapper.mapError(ConnectException()).kind)
        assertEquals(ErrorKind.NO_INTERNET, mapper.mapError(UnknownHostException()).kind)
        val timeout = mapper.mapError(SocketTimeoutException())
        assertEquals(ErrorKind.INTERNET_CONNECTION, timeout.kind)
        assertEquals("Connection problem", timeout.title)
        assertEquals(ErrorKind.OTHER, mapper.mapError(IllegalStateException()).kind)
    }

    @Test
    fun backendErrorsMapByStatusAndCodeWithTheirTexts() {
        assertEquals(ErrorKind.LOGIN, http(401, """{"code":"unauthorized"}""").kind)
        assertEquals(ErrorKind.POINTS_TOO_CLOSE, http(422, """{"code":"points_too_close"}""").kind)
        assertEquals(ErrorKind.ROUTE, http(422, """{"code":"route_error"}""").kind)
        assertEquals(ErrorKind.SEARCH_AGAIN, http(422, """{"code":"search_again"}""").kind)
        val other = http(422, """{"code":"no_payment_method","title":"No payment","message":"Add one"}""")
        // An unknown code keeps the kind OTHER but shows the backend's title and message.
        assertEquals(listOf(ErrorKind.OTHER, "No payment", "Add one"), listOf(other.kind, other.title, other.description))
        // A body that is not JSON falls back to the generic title.
        val unreadable = http(500, "<html>")
        assertEquals(listOf(ErrorKind.OTHER, "Something went wrong"), listOf(unreadable.kind, unreadable.title))
    }
}
