/*
 * Reads build-time settings from Android resources: whether payments are enabled, the backend URL,
 * and the backend timeout in seconds, which is widened from Int to Long.
 */
package app.configuration

import android.content.res.Resources
import io.door2door.connect.aroundberlin.R

class AppConfiguration(private val resources: Resources) {

    fun isPaymentsEnabled() = resources.getBoolean(R.bool.payments_enabled)

    fun getBackendUrl(): String = resources.getString(R.string.backend_url)

    fun getTimeoutSeconds() = resources.getInteger(R.integer.backend_timeout_seconds).toLong()
}
