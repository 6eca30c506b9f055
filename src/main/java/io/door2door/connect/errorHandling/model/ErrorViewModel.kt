/*
 * Error categories for the screens, and the title, description and category shown for one error.
 */
package io.door2door.connect.errorHandling.model

/** What an error means to the screens, and the texts that describe it. */
enum class ErrorKind { NO_INTERNET, INTERNET_CONNECTION, LOGIN, POINTS_TOO_CLOSE, ROUTE, SEARCH_AGAIN, OTHER }

data class ErrorViewModel(val title: String, val description: String, val kind: ErrorKind)
