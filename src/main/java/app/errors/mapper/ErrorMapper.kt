/*
 * Converts any throwable from a backend call into an ErrorViewModel holding a kind, a title and a
 * description for the UI. Network exceptions map straight to fixed localized texts. HTTP errors
 * are classified by status code and by the code in the backend's JSON error body, and that body's
 * own title and message replace the localized defaults when present.
 */
package app.errors.mapper

import android.content.res.Resources
import com.google.gson.Gson
import io.door2door.connect.aroundberlin.R
import io.door2door.connect.errorHandling.model.ErrorKind
import io.door2door.connect.errorHandling.model.ErrorViewModel
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The backend's error body. */
private data class BackendError(val code: String?, val title: String?, val message: String?)

class ErrorMapper(private val resources: Resources, private val gson: Gson) {

    /**
     * ConnectException and UnknownHostException both mean the host was not reached and share
     * NO_INTERNET. A timeout gets its own kind, so presenters can treat it differently.
     */
    fun mapError(throwable: Throwable): ErrorViewModel = when (throwable) {
        is ConnectException, is UnknownHostException ->
            errorViewModel(ErrorKind.NO_INTERNET, R.string.no_internet_error_title, R.string.no_internet_error_message)
        is SocketTimeoutException ->
            errorViewModel(ErrorKind.INTERNET_CONNECTION, R.string.internet_connection_error_title, R.string.internet_connection_error_message)
        is HttpException -> mapHttpError(throwable)
        else -> errorViewModel(ErrorKind.OTHER, R.string.generic_error_title, R.string.generic_error_message)
    }

    private fun mapHttpError(exception: HttpException): ErrorViewModel {
        // A body that Gson cannot parse throws a runtime exception and falls back to null. An
        // absent body also gives null. Either way the error falls back to the defaults.
        val error = try {
            gson.fromJson(exception.response()?.errorBody()?.string(), BackendError::class.java)
        } catch (e: RuntimeException) {
            null
        }
        val kind = when {
            // The 401 check comes first, so an unauthorized response is LOGIN whatever code its
            // body carries.
            exception.code() == 401 -> ErrorKind.LOGIN
            error?.code == "points_too_close" -> ErrorKind.POINTS_TOO_CLOSE
            error?.code == "route_error" -> ErrorKind.ROUTE
            error?.code == "search_again" -> ErrorKind.SEARCH_AGAIN
            else -> ErrorKind.OTHER
        }
        // LOGIN gets its own default texts, while every other HTTP kind shares the generic ones.
        val default = if (kind == ErrorKind.LOGIN) {
            errorViewModel(kind, R.string.login_error_title, R.string.login_error_message)
        } else {
            errorViewModel(kind, R.string.generic_error_title, R.string.generic_error_message)
        }
        // Title and message are filled independently. A body of {"message":"x"} keeps the default
        // title and shows x.
        return ErrorViewModel(error?.title ?: default.title, error?.message ?: default.description, kind)
    }

    private fun errorViewModel(kind: ErrorKind, titleId: Int, descriptionId: Int) =
        ErrorViewModel(resources.getString(titleId), resources.getString(descriptionId), kind)
}
